/*
 * Single-method callback used to signal that a refresh is needed.
 */
package es.brararex.home;

public interface GeneralModuleDelegate {

    void onNeedRefresh();
}
