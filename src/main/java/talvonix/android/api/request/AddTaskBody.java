/*
 * Holds four request values, sf, st, taskSet and u, which a Builder collects and the private
 * constructor copies in through the matching setters. Unlike the sibling bodies, it has no method
 * that turns itself into a map, so callers read it through the getters, and toString lists every
 * field.
 */
package talvonix.android.api.request;

public class AddTaskBody {
    private String sf;
    private String st;
    /**
     * This field is a primitive, so a builder whose taskSet was never called yields false rather
     * than an absent value.
     */
    private boolean taskSet;
    private String u;

    public static final class Builder {
        private String sf;
        private String st;
        private boolean taskSet;
        private String u;

        public Builder() {
        }

        public AddTaskBody build() {
            return new AddTaskBody(this);
        }

        public Builder sf(String sf) {
            this.sf = sf;
            return this;
        }

        public Builder st(String st) {
            this.st = st;
            return this;
        }

        public Builder taskSet(boolean taskSet) {
            this.taskSet = taskSet;
            return this;
        }

        public Builder u(String u) {
            this.u = u;
            return this;
        }
    }

    /**
     * Builder fields pass straight through. Unset strings stay null, and nothing is checked here.
     */
    private AddTaskBody(Builder builder) {
        setU(builder.u);
        setSf(builder.sf);
        setSt(builder.st);
        setTaskSet(builder.taskSet);
    }

    public String getSf() {
        return sf;
    }

    public String getSt() {
        return st;
    }

    public String getU() {
        return u;
    }

    public boolean isTaskSet() {
        return taskSet;
    }

    public void setSf(String sf) {
        this.sf = sf;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setTaskSet(boolean taskSet) {
        this.taskSet = taskSet;
    }

    public void setU(String u) {
        this.u = u;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AddTaskBody{");
        sb.append("u='").append(u).append('\'');
        sb.append(", sf='").append(sf).append('\'');
        sb.append(", st='").append(st).append('\'');
        sb.append(", taskSet=").append(taskSet);
        sb.append('}');
        return sb.toString();
    }
}
