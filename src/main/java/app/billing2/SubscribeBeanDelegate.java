/*
 * Adapts a subscription bean to the SceneConfig interface so it can be passed wherever a scene
 * configuration is expected. Each override forwards to the bean's getter of the same name, with no
 * caching or conversion. Values therefore reflect the bean's state at the moment of each call.
 */
package app.billing2;

import abtest.SceneConfig;

import com.torvitec.video.subscribe.base.bean.SubscribeBean;

import java.io.Serializable;
import java.util.List;

public final class SubscribeBeanDelegate implements SceneConfig, Serializable {

    /**
     * Held by reference. The constructor accepts null, but then every forwarded call throws
     * NullPointerException.
     */
    public final SubscribeBean subscribeBean;

    public SubscribeBeanDelegate(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    /**
     * Lists are returned raw and unwrapped, and no copy is made here.
     */
    @Override
    public final List getAllSkuList() {
        return subscribeBean.getAllSkuList();
    }

    @Override
    public final int getAutoSub() {
        return subscribeBean.getAutoSub();
    }

    @Override
    public final List getAldabexSkuList() {
        return subscribeBean.getAldabexSkuList();
    }

    @Override
    public final int getAldabexStyle() {
        return subscribeBean.getAldabexStyle();
    }

    @Override
    public final int getScene() {
        return subscribeBean.getScene();
    }

    @Override
    public final List getSceneSkuList() {
        return subscribeBean.getSceneSkuList();
    }

    @Override
    public final int getSceneStyle() {
        return subscribeBean.getSceneStyle();
    }

    @Override
    public final int getSubCloseControl() {
        return subscribeBean.getSubCloseControl();
    }

    @Override
    public final int getSubCover() {
        return subscribeBean.getSubCover();
    }

    /**
     * Forwarded separately from getAutoSub; this class does no mapping between the int and boolean
     * forms.
     */
    @Override
    public final boolean isAutoSub() {
        return subscribeBean.isAutoSub();
    }

    @Override
    public final boolean isAldabexCloseOpen() {
        return subscribeBean.isAldabexCloseOpen();
    }

    @Override
    public final boolean isAldabexSwitchOn() {
        return subscribeBean.isAldabexSwitchOn();
    }

    @Override
    public final boolean isSceneSwitchOn() {
        return subscribeBean.isSceneSwitchOn();
    }
}
