// Stand-in for the DSBridge completion handler (wendu.dsbridge.CompletionHandler); written from the
// app's calls, not the vendor's code.
package wendu.dsbridge;

/**
 * Unlike DSBridge's CompletionHandler, this one has no setProgressData, so no progress can reach
 * the page before complete.
 */
public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();
}
