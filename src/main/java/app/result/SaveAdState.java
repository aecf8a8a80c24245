package app.result;

/**
 * Mutable flags, all false at start. Only the kind 0 EntranceCallbacks change them.
 */
public final class SaveAdState
{
    public boolean isClosedAd;
    public boolean isLoadedFail;
    public boolean isShowedFail;
    // The result page's view of the save ad: requested flags, then load result and close.
    public boolean isInited;
    public boolean isAdClosed;
    public boolean loadState;

    @Override
    public final String toString() {
        return "SaveAdState(isShowedFail=" + this.isShowedFail + ", isLoadedFail=" + this.isLoadedFail + ", isClosedAd=" + this.isClosedAd + ")";
    }
}
