/*
 * Wraps the list of Curriculum choices in one curriculumOptions field; the setter stores the given
 * list reference and toString prints it through the list's own toString.
 */
package talvonix.android.api.models;

import java.util.List;

public class CurriculumOptions {

    private List<Curriculum> curriculumOptions;

    public List<Curriculum> getCurriculumOptions() {
        return curriculumOptions;
    }

    public void setCurriculumOptions(List<Curriculum> curriculumOptions) {
        this.curriculumOptions = curriculumOptions;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("CurriculumOptions{");
        sb.append("curriculumOptions=").append(curriculumOptions);
        sb.append('}');
        return sb.toString();
    }
}
