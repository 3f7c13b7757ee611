package common.support.base.activity;

/**
 * 透明模式的基类
 */
public abstract class BaseTransparentActivity extends BaseActivity {

}
