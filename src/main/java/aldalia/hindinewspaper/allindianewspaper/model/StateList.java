package aldalia.hindinewspaper.allindianewspaper.model;

/**
 * One state of the state strip.
 */
public class StateList {
    private String id;
    private String stateName;

    /**
     * The flag is ignored; every field starts null and changes only through its setter.
     */
    public StateList(boolean b) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
