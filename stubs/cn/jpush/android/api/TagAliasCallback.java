// Stand-in for the JPush client's alias/tags callback (cn.jpush.android.api.TagAliasCallback; not served).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** responseCode 0 means the alias and tags were set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
