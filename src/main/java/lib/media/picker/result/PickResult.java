package lib.media.picker.result;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picker screen returns: success (confirmed, not cancelled), the request's code, whether
 * the request was for one item, and the picked paths in the order they were picked.
 */
public class PickResult {
    private final boolean success;
    private final int requestCode;
    private final boolean single;
    private final List<String> paths;

    public PickResult(boolean success, int requestCode, boolean single, List<String> paths) {
        this.success = success;
        this.requestCode = requestCode;
        this.single = single;
        this.paths = paths == null ? new ArrayList<>() : paths;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * What a caller shows: for a request of one item (maxCount 1) the picked path, for a request of
     * several the count as text, so that "选择了" + content + "张图片" reads right.
     */
    public String getContent() {
        if (single) {
            return paths.isEmpty() ? "" : paths.get(0);
        }
        return String.valueOf(paths.size());
    }
}
