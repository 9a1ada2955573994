package es.brararex.travelclub.beans.fb;

/**
 * Result of associating a Facebook account. Nothing in the app reads its content: success is
 * told by the HTTP status.
 */
public class OperationBean {
}
