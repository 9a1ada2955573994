package es.brararex.base;

/**
 * Base of the app's constants class (AppConstants). It declares nothing of its own.
 */
public abstract class BrararexConstants {
}
