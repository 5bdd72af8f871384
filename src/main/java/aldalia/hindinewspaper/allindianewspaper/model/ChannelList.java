package aldalia.hindinewspaper.allindianewspaper.model;

/**
 * One newspaper channel of a state. stateName holds the name shown on the row.
 */
public class ChannelList {
    private String channelId;
    private String stateName;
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

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
