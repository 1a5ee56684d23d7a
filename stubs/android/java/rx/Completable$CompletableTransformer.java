package rx;

/**
 * Stand-in for RxJava 1.1's Completable.CompletableTransformer, which rxlifecycle 0.6.1 implements
 * (its LifecycleTransformer offers one through forCompletable()). The served RxJava 1.3.8 names
 * that type Completable.Transformer, so without this bindToLifecycle() fails to load.
 */
public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {
}
