// Stand-in for the event statistics service: holds the fields of one event for StatTracker, which only logs.
package com.zenvalia.shoppingguide.util.track.stat.event;

/**
 * 统计事件：类型、名称、位置、方式、来源路径、附加信息
 */
public class EventBuilder {

    /**
     * Each of the six fields is a plain String and stays null until it is set; StatTracker.onEvent
     * takes the same kinds of values as separate arguments.
     */
    private String eventType;
    private String eventName;
    private String eventPosition;
    private String eventMode;
    private String eventRoute;
    private String eventExtra;

    /**
     * Plain accessors that neither copy nor check their values.
     */
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventPosition() {
        return eventPosition;
    }

    public void setEventPosition(String eventPosition) {
        this.eventPosition = eventPosition;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    /**
     * Takes a route string in the form StatTracker.buildRoute produces: buildRoute(false, "home",
     * "search") gives "home/search", and buildRoute(true, "home", "search") gives just "search".
     */
    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public String getEventExtra() {
        return eventExtra;
    }
}
