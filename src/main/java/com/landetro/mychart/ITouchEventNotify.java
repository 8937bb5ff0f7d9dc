/*
 * Declares adding, removing by integer code, clearing, and notifying all registered listeners with
 * a chart.
 */
package com.landetro.mychart;

public interface ITouchEventNotify {
    //添加监听
    void addNotify(ITouchEventResponse supportMultiChartItem);
    //移除监听
    void removeNotify(int handlerCode);
    //移除所有监听
    void removeAllNotify();
    //通知监听
    void notifyEventAll(GridChart chart);
}
