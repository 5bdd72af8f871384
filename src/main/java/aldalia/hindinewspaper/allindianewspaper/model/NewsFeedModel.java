/*
 * Plain holder for one news-feed post's headline, tag, description text and image URL, as NewsFeed
 * parses them from the server and passes them to NewsFeedAdapter. Every field starts null and
 * changes only through its setter.
 */
package aldalia.hindinewspaper.allindianewspaper.model;

/**
 * One post of the news feed; media is the image URL.
 */
public class NewsFeedModel {
    private String headline;
    private String tag;
    private String descriptions;
    private String media;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
