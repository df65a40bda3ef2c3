/*
 * Holds one news item, created either by Gson from the getNews list or by hand through Builder.
 * Gson fills all seven fields by key name, while Builder sets only title, paragraph, icon and url.
 */
package talvonix.android.api.models;

import talvonix.android.models.ContentType;

/**
 * One news item: HTML title and paragraph, date, colour, icon and the content it opens.
 */
public class ApiNews {

    private String title;

    private String paragraph;

    private String date;

    private String color;

    private String icon;

    private String url;

    /**
     * Kept as the raw string and converted to a ContentType only when getContentType is called.
     */
    private String contentType;

    public ApiNews() {
    }

    /**
     * Copies the builder's four values. date, color and contentType stay null, so a built item's
     * getContentType passes null to ContentType.fromString.
     */
    private ApiNews(Builder builder) {
        title = builder.title;
        paragraph = builder.paragraph;
        icon = builder.icon;
        url = builder.url;
    }

    /**
     * Collects values through chained setters, each of which returns this. Every build call makes
     * a new ApiNews from the values held at that moment.
     */
    public static final class Builder {
        private String title;
        private String paragraph;
        private String icon;
        private String url;

        public Builder() {
        }

        public ApiNews build() {
            return new ApiNews(this);
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder paragraph(String paragraph) {
            this.paragraph = paragraph;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }

    public String getColor() {
        return color;
    }

    /**
     * Nothing is cached: each call runs ContentType.fromString on the stored text again.
     */
    public ContentType getContentType() {
        return ContentType.fromString(contentType);
    }

    public String getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    public String getParagraph() {
        return paragraph;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ApiNews{");
        sb.append("title='").append(title).append('\'');
        sb.append(", paragraph='").append(paragraph).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", color='").append(color).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", contentType='").append(contentType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
