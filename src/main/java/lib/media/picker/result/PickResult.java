package lib.media.picker.result;

// SKELETON: to be written for real (issue 6).
public class PickResult {
    public boolean isSuccess() { return false; }
    public int getRequestCode() { return 0; }
    public String getContent() { return ""; }
}
