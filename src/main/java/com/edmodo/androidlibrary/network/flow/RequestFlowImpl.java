/*
 * Holds the ordered steps of a request flow and later works through them one request at a time.
 * While the flow is being built, steps are only appended. addToQueue polls until it finds a step
 * that produces a request or starts a bundle, builds that request from the latest result, wires
 * its callback from the steps queued right after it, and queues it. Each success stores the
 * result, makes it the new pre-result and calls addToQueue again; within this class, the flow
 * resumes only from success paths. The steps between a bundle start and end become one
 * BundleRequest, whose combined result feeds the next step.
 */
package com.edmodo.androidlibrary.network.flow;

import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.functions.Function1;

class RequestFlowImpl {
    /**
     * Pending steps, taken from the head. Callback steps found by lookahead stay queued, and
     * nextRequest drops them when it later polls past them.
     */
    @NotNull
    private final Queue<Step> mSteps = new ConcurrentLinkedQueue<>();
    /**
     * Every successful result in the flow, keyed by request and by any result key.
     */
    @NotNull
    private final BundleResult mAllResults = new BundleResult();
    /**
     * Single wrapper instances tied to this impl, so every builder call appends to the same queue.
     */
    @NotNull
    private final RequestFlowBaseWrapper mBaseWrapper = new RequestFlowBaseWrapper(this);
    @NotNull
    private final RequestFlowBundleWrapper mBundleWrapper = new RequestFlowBundleWrapper(this);

    /**
     * Latest successful result, passed to the next request builder. It is null until the first
     * success.
     */
    private Object mPreResult;

    @NotNull
    <R> RequestFlowBaseWrapper<R> getBaseWrapper() {
        //noinspection unchecked
        return mBaseWrapper;
    }

    @NotNull
    <R, PR> RequestFlowBundleWrapper<R, PR> getBundleWrapper() {
        //noinspection unchecked
        return mBundleWrapper;
    }

    /*
     *  Init Methods
     *  These methods add steps to the sequence. They are called during initialization and do no processing
     */
    void addStep(Step step) {
        mSteps.offer(step);
    }
    void addStep(EdmodoRequest request) {
        mSteps.offer((StepRequestBuilderNoPreResult<Object>) () -> request);
    }
    void when(Function<?, Boolean> conditional) {
        mSteps.offer(new StepWhen(conditional));
    }
    void onFalse(StepOnFalse onFalse) {
        mSteps.offer(onFalse);
    }
    void ioRequest(Function shouldNotReplaceProcessing) {
        mSteps.offer(new StepIoRequest(shouldNotReplaceProcessing));
    }
    //noinspection unchecked
    void allResults() {
        // The lambda ignores its input and returns mAllResults itself, so the step sees every
        // result saved up to the moment it runs.
        mSteps.offer(new StepMapper(o -> mAllResults));
    }
    void map(Function mapper) {
        mSteps.offer(new StepMapper(mapper));
    }
    void setResultKey(String resultKey) {
        // Stored as a step so the lookahead from the request before it finds the key before the
        // next request step.
        mSteps.offer((StepResultKey)() -> resultKey);
    }
    void startBundle() {
        mSteps.offer(StepStartBundle.INSTANCE);
    }
    void alwaysCallSuccessOnBundleFail() {
        mSteps.offer(StepBundleAlwaysCallSuccess.INSTANCE);
    }
    void endBundle() {
        mSteps.offer(StepEndBundle.INSTANCE);
    }

    /*
     *  Processing Methods
     *  These methods process sequences into requests
     */

    void addToQueue() {
        // Repeats past builder steps that return null. It stops after queuing one request, because
        // the next one is queued from that request's success callback.
        while(!mSteps.isEmpty()) {
            EdmodoRequest nextRequest = nextRequest();
            if(nextRequest != null) {
                nextRequest.addToQueue();
                return;
            }
        }
    }

    @Nullable
    <T> EdmodoRequest<T> nextRequest() {
        while(!mSteps.isEmpty()) {
            Step step = mSteps.poll();
            // StepWhen, StepIoRequest, StepMapper and wrapped ready requests all match here. Any
            // other step polled here, such as a leftover callback, is dropped.
            if(StepRequestBuilder.class.isAssignableFrom(step.getClass())) {
                if(step instanceof StepWhen) {
                    return createWhenRequest((StepWhen)step);
                } else {
                    return createSingleRequest((StepRequestBuilder)step);
                }
            } else if(step == StepStartBundle.INSTANCE) {
                return createBundleRequest();
            }
        }

        return null;
    }

    /**
     * Results always go to the flow-wide map, and to the bundle map only for bundle members. A key
     * adds a second entry under that name.
     */
    private void saveResult(EdmodoRequest nextRequest, Object result, StepResultKey key, BundleResult bundleResult) {
        mAllResults.putResult(nextRequest, result);

        if(key != null) {
            mAllResults.putResult(key.getKey(), result);
        }

        if(bundleResult != null) {
            bundleResult.putResult(nextRequest, result);

            if(key != null) {
                bundleResult.putResult(key.getKey(), result);
            }
        }
    }

    private void setPreResultAndAddToQueue(Object result) {
        mPreResult = result;
        addToQueue();
    }

    @Nullable
    private EdmodoRequest createWhenRequest(StepWhen whenRequest) {
        EdmodoRequest nextRequest = whenRequest.create(mPreResult);

        if(nextRequest == null) {
            return null;
        }

        // Callbacks are looked up now, while the queue still holds the steps written right after
        // the when step. StepOnTrue also matches StepOnSuccess.
        StepOnSuccess onSuccess = findStepBeforeNextRequest(StepOnSuccess.class);
        StepOnFalse onFalse = findStepBeforeNextRequest(StepOnFalse.class);
        StepOnCancel onCancel = findStepBeforeNextRequest(StepOnCancel.class);

        nextRequest.setNetworkCallback(new NetworkCallbackWithHeaders<Object>() {
            @Override
            public void onSuccess(Object data, Map<String, String> headers) {
                if(onSuccess != null) {
                    //noinspection unchecked
                    onSuccess.onSuccess(mPreResult);
                }

                setPreResultAndAddToQueue(mPreResult);
            }

            @Override
            public void onError(@NotNull NetworkError error) {
                // Errors of the condition check are not forwarded
            }

            @Override
            public void onCancel() {
                // Reached when StepWhen emits its cancel result for a false condition. onFalse
                // takes precedence, and nothing here resumes the flow.
                if(onFalse != null) {
                    //noinspection unchecked
                    onFalse.onFalse(mPreResult);
                } else if(onCancel != null) {
                    onCancel.onCancel();
                }
            }
        });

        return nextRequest;
    }

    @Nullable
    private EdmodoRequest createSingleRequest(StepRequestBuilder nextRequestBuilder) {
        EdmodoRequest nextRequest = nextRequestBuilder.create(mPreResult);

        if(nextRequest == null) {
            return null;
        }

        // Example: request(A).setResultKey("a").request(B) leaves [key a, B] queued when A is
        // built, so A's result is also saved under "a".
        StepResultKey key = findStepBeforeNextRequest(StepResultKey.class);

        // The request's own callback stays as the parent. Saving and advancing run after the
        // wrapper's own success handling.
        nextRequest.setNetworkCallback(createNextCallback(nextRequest.getNetworkCallback(), o -> {
            saveResult(nextRequest, o, key, null);
            setPreResultAndAddToQueue(o);
        }));

        return nextRequest;
    }

    @NotNull
    private EdmodoRequest createBundleRequest() {
        BundleResult bundleResult = new BundleResult();
        List<EdmodoRequest<?>> edmodoRequests = new ArrayList<>();
        boolean alwaysSuccess = false;

        while(!mSteps.isEmpty()) {
            Step step = mSteps.poll();;

            // Members are all built right away from the same pre-result, so no member can use
            // another member's result.
            if(StepRequestBuilder.class.isAssignableFrom(step.getClass())) {
                EdmodoRequest request = createNextRequestInBundle(bundleResult, (StepRequestBuilder) step);
                if(request != null) {
                    edmodoRequests.add(request);
                }
            } else if(step == StepEndBundle.INSTANCE) {
                break;
            } else if(step == StepBundleAlwaysCallSuccess.INSTANCE) {
                alwaysSuccess = true;
            }
        }

        // Built after the loop, so its lookahead sees the callback steps that follow the end
        // marker.
        NetworkCallbackWithHeaders nextCallback = createNextCallback(null, null);
        boolean finalAlwaysSuccess = alwaysSuccess;
        // Called by the BundleRequest. Members' own callbacks only save results and never advance
        // the flow.
        BundleRequest.BundleRequestCallback callback = (successfulRequests, anyRequestFails) -> {
            bundleResult.setAnyRequestsFailed(anyRequestFails);

            // With alwaysSuccess set, a partial failure still continues the flow; the failure flag
            // set on the result tells the next step what happened.
            if(!anyRequestFails || finalAlwaysSuccess) {
                nextCallback.onSuccess(bundleResult, null);
                setPreResultAndAddToQueue(bundleResult);
            } else {
                nextCallback.onError(new BundleError(bundleResult));
            }
        };
        BundleRequest bundleRequest = new BundleRequest(edmodoRequests, callback);

        // Placeholder request so the bundle fits addToQueue. Its emit never calls the emitter, so
        // completion arrives only through the bundle callback.
        return new EdmodoRequest(0, null, null) {
            @Override
            protected void emit(@NotNull Function1 emitter) {
                bundleRequest.addToQueue(null);
            }

            @Nullable
            @Override
            protected String constructBaseUrl() {
                return null;
            }
        };
    }

    @Nullable
    private EdmodoRequest createNextRequestInBundle(BundleResult bundleResult, StepRequestBuilder nextRequestBuilder) {
        // Same as createSingleRequest, except the success hook only saves the result; advancing
        // waits for the whole bundle.
        EdmodoRequest nextRequest = nextRequestBuilder.create(mPreResult);

        if(nextRequest == null) {
            return null;
        }

        StepResultKey key = findStepBeforeNextRequest(StepResultKey.class);

        nextRequest.setNetworkCallback(createNextCallback(
                nextRequest.getNetworkCallback(), o -> saveResult(nextRequest, o, key, bundleResult)));

        return nextRequest;
    }

    @Nullable
    private <T extends Step> T findStep(Class<T> type) {
        // Returns the first queued step of the given type
        for(Step info : mSteps) {
            if(type.isAssignableFrom(info.getClass())) {
                return (T)info;
            }
        }

        return null;
    }

    @Nullable
    private <T extends Step> T findStepBeforeNextRequest(Class<T> type) {
        // Returns the first queued step of the given type, stopping at the next request or bundle end
        for(Step info : mSteps) {
            if(type.isAssignableFrom(info.getClass())) {
                //noinspection unchecked
                return (T)info;
            } else if(StepRequestBuilder.class.isAssignableFrom(info.getClass())
                    || info == StepEndBundle.INSTANCE) {
                break;
            }
        }

        return null;
    }

    @NotNull
    private NetworkCallbackWithHeaders createNextCallback(
            NetworkCallbackWithHeaders parent, StepOnSuccess afterSuccessCalled) {
        // Success steps must come before the next request, but error and cancel steps use the
        // first match anywhere ahead. Example: request(A).request(B).onError(e) gives A no success
        // step, yet A's errors still go to e.
        StepOnSuccess onSuccess = findStepBeforeNextRequest(StepOnSuccess.class);
        StepOnSuccessWithHeaders onSuccessWithHeaders = findStepBeforeNextRequest(StepOnSuccessWithHeaders.class);
        StepOnError onError = findStep(StepOnError.class);
        StepOnCancel onCancel = findStep(StepOnCancel.class);

        NetworkCallbackWrapper wrapper = new NetworkCallbackWrapper(parent, onSuccess, onSuccessWithHeaders, onError,
                onCancel) {
            @Override
            public void onSuccess(Object result, Map<String, String> headers) {
                super.onSuccess(result, headers);
                if(afterSuccessCalled != null) {
                    afterSuccessCalled.onSuccess(result);
                }
            }
        };

        return wrapper;
    }
}
