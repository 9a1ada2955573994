/*
 * Callback that receives a module's list index once the module has finished loading.
 */
package es.brararex.home.views;

public interface ModuleDelegate {

    void onModuleLoaded(int index);

}
