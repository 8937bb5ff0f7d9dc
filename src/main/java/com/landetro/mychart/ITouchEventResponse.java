package com.landetro.mychart;

//监听器
public interface ITouchEventResponse {
    /**
     * 触碰事件响应函数
     */
    void notifyEvent(GridChart chart);
}
