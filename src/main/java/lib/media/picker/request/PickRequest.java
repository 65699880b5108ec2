package lib.media.picker.request;

import java.io.Serializable;

// SKELETON: to be written for real (issue 6).
public class PickRequest implements Serializable {
    public PickRequest ofImage() { return this; }
    public PickRequest ofVideo() { return this; }
    public PickRequest ofAudio() { return this; }
    public PickRequest applyDefaults() { return this; }
    public PickRequest setMaxCount(int v) { return this; }
    public PickRequest setMinCount(int v) { return this; }
    public PickRequest setSelectionMode(int v) { return this; }
    public PickRequest setRequestCode(int v) { return this; }
}
