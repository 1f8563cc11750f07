/*
 * Interface that returns a non-null set of ImageRequestManager entries as supported media types.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

public interface MediaTypeProvider {
    /**
     * 获取所有支持的媒体类型
     * @return 包含所有支持的媒体类型的集合
     */
    @NonNull
    Set<ImageRequestManager> getMediaTypes();
}
