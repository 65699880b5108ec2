/*
 * Each field copies one generated R.id value into an int constant, so that callers such as
 * FastScoreActivity can look views up by these field names. A view id renamed or removed in a
 * layout has to be changed here too, or this class stops compiling. The class holds no state and
 * cannot be instantiated.
 */
package com.bridalia.qiqi;

/**
 * The view ids that the Fast* screens and the test tab look up, by the names they use.
 */
public final class ViewIds {
    /**
     * The fields are sorted by name. Apart from topBar, each field has the same name as its
     * resource id.
     */
    public static final int adContainer = R.id.adContainer;
    public static final int audioPickerButton = R.id.audioPickerButton;
    public static final int autoHalfCheck = R.id.autoHalfCheck;
    public static final int btnBatch = R.id.btnBatch;
    public static final int btnContinue = R.id.btnContinue;
    public static final int btnDelete = R.id.btnDelete;
    public static final int btnEdit = R.id.btnEdit;
    public static final int btnExport = R.id.btnExport;
    public static final int btnFavorite = R.id.btnFavorite;
    /**
     * FastScoreActivity fills this control with the skin's danger colour. Every other control in
     * its CONTROL_IDS gets the action colour.
     */
    public static final int btnFinish = R.id.btnFinish;
    public static final int btnLock = R.id.btnLock;
    /**
     * In a mode that deducts, FastScoreActivity labels this control as adding points. Otherwise it
     * is labelled as taking points off.
     */
    public static final int btnMinus = R.id.btnMinus;
    public static final int btnRedo = R.id.btnRedo;
    public static final int btnRename = R.id.btnRename;
    public static final int btnScoreAgain = R.id.btnScoreAgain;
    public static final int btnShare = R.id.btnShare;
    public static final int btnShareNow = R.id.btnShareNow;
    public static final int btnSkin = R.id.btnSkin;
    public static final int btnTimer = R.id.btnTimer;
    public static final int btnUndo = R.id.btnUndo;
    public static final int continueHint = R.id.continueHint;
    public static final int countdownPicker = R.id.countdownPicker;
    public static final int countdownTimerEntry = R.id.countdownTimerEntry;
    public static final int detailMeta = R.id.detailMeta;
    public static final int detailParticipants = R.id.detailParticipants;
    public static final int detailTitle = R.id.detailTitle;
    public static final int detailUndoRedo = R.id.detailUndoRedo;
    public static final int imagePickerButton = R.id.imagePickerButton;
    public static final int landscapeCheck = R.id.landscapeCheck;
    public static final int listContainer = R.id.listContainer;
    public static final int modeList = R.id.modeList;
    public static final int multiPickerButton = R.id.multiPickerButton;
    public static final int previewHint = R.id.previewHint;
    public static final int previewImage = R.id.previewImage;
    public static final int rankingMultiEntry = R.id.rankingMultiEntry;
    public static final int recentList = R.id.recentList;
    public static final int scoreDuelEntry = R.id.scoreDuelEntry;
    /**
     * FastScoreActivity casts this view to FastScoreMotionView and configures it again on every
     * refresh.
     */
    public static final int scoreMotion = R.id.scoreMotion;
    /**
     * FastScoreActivity casts this view to LinearLayout and removes and rebuilds all its
     * participant rows on each refresh.
     */
    public static final int scoreParticipants = R.id.scoreParticipants;
    public static final int scoreRoot = R.id.scoreRoot;
    public static final int scoreTimer = R.id.scoreTimer;
    public static final int scoreTitle = R.id.scoreTitle;
    public static final int simpleCounterEntry = R.id.simpleCounterEntry;
    public static final int skinLayout = R.id.skinLayout;
    public static final int skinName = R.id.skinName;
    public static final int tabDraft = R.id.tabDraft;
    public static final int tabFavorite = R.id.tabFavorite;
    public static final int tabRecent = R.id.tabRecent;
    public static final int tabToday = R.id.tabToday;
    public static final int tapStepPicker = R.id.tapStepPicker;
    /**
     * The resource id here is topbar, in lower case. This is the only field whose name differs
     * from its id.
     */
    public static final int topBar = R.id.topbar;
    public static final int videoPickerButton = R.id.videoPickerButton;
    public static final int volumeCheck = R.id.volumeCheck;

    /**
     * The private constructor stops any instance from being made, so the class only carries
     * constants.
     */
    private ViewIds() {
    }
}
