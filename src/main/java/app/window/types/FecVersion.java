package app.window.types;

//流中 鱼眼矫正的版本
public enum FecVersion {
    /**
     * Fields that hold this type start at V_3 in FishEyeParam.
     */
    V_2,
    V_3
}
