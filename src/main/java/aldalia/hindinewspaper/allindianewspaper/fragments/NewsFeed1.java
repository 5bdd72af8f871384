package aldalia.hindinewspaper.allindianewspaper.fragments;

/**
 * The news feed under the name MainActivity gives its News Feed tab.
 */
public class NewsFeed1 extends NewsFeed {
}
