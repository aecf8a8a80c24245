package com.torvitec.video.module.action;

/**
 * What the reward and watermark dialogs report of the action they were opened for.
 */
public interface BaseOp101Code {
    String getStatKey();

    String getCategory();
}
