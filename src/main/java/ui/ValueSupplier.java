package ui;

/**
 * 对象生产接口
 *
 */
public interface ValueSupplier<T> {

    /**
     * 获取对象
     *
     * @return 当前obj对象
     */
    T get();

}
