package app.result;

/**
 * Mutable flags, all false at start. Only the kind 0 EntranceCallbacks change them.
 */
public final class SaveAdState
{
    public boolean isClosedAd;
    public boolean isLoadedFail;
    public boolean isShowedFail;

    @Override
    public final String toString() {
        return "SaveAdState(isShowedFail=" + this.isShowedFail + ", isLoadedFail=" + this.isLoadedFail + ", isClosedAd=" + this.isClosedAd + ")";
    }
}
