package app.ad.mediation;

/**
 * 广告加载状态
 */
public enum LoadState {
    //还未准备好加载广告
    NotReady,
    //加载成功,可直接使用
    SUCCESS,
    //加载失败
    Fail
}
