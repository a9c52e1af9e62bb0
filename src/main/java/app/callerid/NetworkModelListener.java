/*
 * Callback that receives a NetworkModelList once its models are ready.
 */
package app.callerid;

public interface NetworkModelListener {
    void onModelsReady(NetworkModelList models);
}
