package app.json.model;

/**
 * 标记接口
 */
public interface JsonBean{}
