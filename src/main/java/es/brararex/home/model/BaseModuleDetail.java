package es.brararex.home.model;

/**
 * Common parent of the module details ({"data": ...} answers of /api/home/module/). It carries no
 * fields of its own.
 */
public class BaseModuleDetail {

    public BaseModuleDetail() {
    }
}
