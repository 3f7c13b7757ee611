package accessibility;

/** Follows the candidate view's life and the result of sending an expression. */
public interface AccessListener {
    void onAttach(android.view.View candidateView);

    void onHide();

    void onShow();

    void onDetach();

    void onUpdate(boolean success, Object payload, String templateName, String title, float grade);
}
