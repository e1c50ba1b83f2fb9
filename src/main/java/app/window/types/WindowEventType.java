package app.window.types;

//是否处于放大的状态
public enum WindowEventType {
    /**
     * NONE is a third state that means neither zoomed nor explicitly normal.
     */
    ZOOM,//放大
    NORMAL,//非放大
    NONE;
}
