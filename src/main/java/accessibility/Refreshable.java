package accessibility;

/** Told when what it shows has to be drawn again (e.g. after an expression was sent). */
public interface Refreshable {
    void onRefresh();
}
