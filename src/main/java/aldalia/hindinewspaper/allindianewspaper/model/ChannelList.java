package aldalia.hindinewspaper.allindianewspaper.model;

/**
 * One newspaper channel of a state, with the name shown on its row.
 */
public class ChannelList {
    private String channelId;
    private String channelName;
    private String isSubscribe;

    /**
     * The flag is ignored; every field starts null and changes only through its setter.
     */
    public ChannelList(boolean b) {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
