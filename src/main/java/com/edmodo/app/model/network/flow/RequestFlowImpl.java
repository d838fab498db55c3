/*
 * Builds a chain of network requests and local steps from a queue of Step objects, then runs that
 * chain one request at a time. The builder methods only enqueue steps. addToQueue turns the next
 * request-building step into a request and starts it. That request's success callback stores the
 * result as the pre-result for the next builder and calls addToQueue again. Callback and key steps
 * that follow a builder attach to that request, steps between StepStartBundle and StepEndBundle
 * run together as one bundle, and every successful result also accumulates in one shared
 * BundleResult.
 */
package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.BundleRequest;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.ServerNetworkError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.functions.Function1;

class RequestFlowImpl {

    /**
     * Pending steps in build order. nextRequest and createBundleRequest consume from the head,
     * while the two find methods only peek at what remains.
     */
    private final Queue<Step> mSteps;
    /**
     * Every successful result of the flow, stored by request and by any result key; allResults
     * hands this object on as a pre-result.
     */
    private final BundleResult mAllResults;

    /**
     * Result of the last finished step, passed to the next request builder. It stays null until
     * the first request succeeds, and every member of a bundle receives the value from before the
     * bundle.
     */
    private Object mPreResult;

    private final RequestFlowBaseWrapper mBaseWrapper;
    private final RequestFlowBundleWrapper mBundleWrapper;

    RequestFlowImpl() {
        mSteps = new ConcurrentLinkedQueue<>();
        mAllResults = new BundleResult();
        mBaseWrapper = new RequestFlowBaseWrapper<>(this);
        mBundleWrapper = new RequestFlowBundleWrapper<>(this);
    }

    <R> RequestFlowBaseWrapper<R> getBaseWrapper() {
        return mBaseWrapper;
    }

    <R, PR> RequestFlowBundleWrapper<R, PR> getBundleWrapper() {
        return mBundleWrapper;
    }

    void addStep(Step step) {
        mSteps.offer(step);
    }

    /**
     * Wraps a ready request so that it ignores the pre-result.
     */
    void addStep(EdmodoRequest request) {
        mSteps.offer((StepRequestBuilderNoPreResult<Object>) () -> request);
    }

    void when(Function<?, Boolean> predicate) {
        mSteps.offer(new StepWhen<>(predicate));
    }

    void onFalse(StepOnFalse stepOnFalse) {
        mSteps.offer(stepOnFalse);
    }

    void ioRequest(Function mapper) {
        mSteps.offer(new StepIoRequest(mapper));
    }

    void allResults() {
        // The mapper ignores its input, so the step after this one receives the accumulated
        // results as its pre-result.
        mSteps.offer(new StepMapper(o -> mAllResults));
    }

    void map(Function mapper) {
        mSteps.offer(new StepMapper(mapper));
    }

    void setResultKey(String key) {
        // The key binds to the preceding request only when no other request builder sits between
        // them, as findStepBeforeNextRequest checks.
        mSteps.offer((StepResultKey) () -> key);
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

    void addToQueue() {
        // Builders that return null and non-builder steps at the head are skipped, so only the
        // first real request starts; later steps run from that request's success callback.
        while (!mSteps.isEmpty()) {
            EdmodoRequest request = nextRequest();
            if (request != null) {
                request.addToQueue();
                break;
            }
        }
    }

    <T> EdmodoRequest<T> nextRequest() {
        // Non-builder steps that reach the head are discarded here, so a callback or key only has
        // an effect when it follows a builder.
        while (!mSteps.isEmpty()) {
            Step step = mSteps.poll();
            if (step != null && StepRequestBuilder.class.isAssignableFrom(step.getClass())) {
                // This check sits inside the builder branch because StepWhen also implements
                // StepRequestBuilder.
                if (step instanceof StepWhen) {
                    return createWhenRequest((StepWhen) step);
                }
                return createSingleRequest((StepRequestBuilder) step);
            } else if (step == StepStartBundle.INSTANCE) {
                return createBundleRequest();
            }
        }
        return null;
    }

    private void saveResult(EdmodoRequest request, Object result, StepResultKey stepResultKey, BundleResult bundleResult) {
        // The result is stored under the request and, when a key is given, under the key too;
        // bundle members are also stored in their bundle's own result.
        mAllResults.putResult(request, result);
        if (stepResultKey != null) {
            mAllResults.putResult(stepResultKey.getKey(), result);
        }
        if (bundleResult != null) {
            bundleResult.putResult(request, result);
            if (stepResultKey != null) {
                bundleResult.putResult(stepResultKey.getKey(), result);
            }
        }
    }

    private void setPreResultAndAddToQueue(Object preResult) {
        mPreResult = preResult;
        addToQueue();
    }

    private EdmodoRequest createWhenRequest(StepWhen stepRequestBuilder) {
        EdmodoRequest request = stepRequestBuilder.create(mPreResult);
        if (request == null) {
            return null;
        }

        // These lookups run after the StepWhen was polled, so they scan the steps that follow it;
        // a StepOnTrue is found here because it extends StepOnSuccess.
        StepOnSuccess onSuccess = findStepBeforeNextRequest(StepOnSuccess.class);
        StepOnFalse onFalseStep = findStepBeforeNextRequest(StepOnFalse.class);
        StepOnCancel cancelStep = findStepBeforeNextRequest(StepOnCancel.class);

        // Unlike createSingleRequest, this sets a fresh callback and does not wrap an existing
        // one.
        request.setNetworkCallback(new NetworkCallbackWithHeaders<Object>() {
            @Override
            public void onSuccess(Object response, Map<String, String> headers) {
                if (onSuccess != null) {
                    onSuccess.onSuccess(mPreResult);
                }
                // A true condition passes the unchanged pre-result on and continues the flow.
                setPreResultAndAddToQueue(mPreResult);
            }

            @Override
            public void onError(NetworkError networkError) {
                // Do nothing
            }

            @Override
            public void onCancel() {
                // A false condition arrives as a cancel, and onFalse takes precedence over
                // onCancel. The flow stops because addToQueue is not called.
                if (onFalseStep != null) {
                    onFalseStep.onFalse(mPreResult);
                } else if (cancelStep != null) {
                    cancelStep.onCancel();
                }
            }
        });

        return request;
    }

    private EdmodoRequest createSingleRequest(StepRequestBuilder stepRequestBuilder) {
        EdmodoRequest request = stepRequestBuilder.create(mPreResult);
        if (request == null) {
            return null;
        }

        // This lookup must run after the builder was polled and before createNextCallback, because
        // both scan from the current head.
        StepResultKey stepResultKey = findStepBeforeNextRequest(StepResultKey.class);

        request.setNetworkCallback(createNextCallback(
                request.getNetworkCallback(), 
                result -> {
                    saveResult(request, result, stepResultKey, null);
                    // Only the success path advances the flow; after an error the remaining steps
                    // stay in the queue and never start.
                    setPreResultAndAddToQueue(result);
                }
        ));

        return request;
    }

    private EdmodoRequest createBundleRequest() {
        // Holds only this bundle's results and becomes the pre-result of the step after the
        // bundle.
        BundleResult bundleResult = new BundleResult();
        List requests = new ArrayList<>();
        boolean alwaysCallSuccess = false;

        // Consumes steps up to StepEndBundle. Other non-builder steps inside the bundle are
        // dropped once the member requests have looked them up.
        while (!mSteps.isEmpty()) {
            Step step = mSteps.poll();

            if (step != null && StepRequestBuilder.class.isAssignableFrom(step.getClass())) {
                EdmodoRequest request = createNextRequestInBundle(bundleResult, (StepRequestBuilder) step);
                if (request != null) {
                    requests.add(request);
                }
            } else if (step == StepEndBundle.INSTANCE) {
                break;
            } else if (step == StepBundleAlwaysCallSuccess.INSTANCE) {
                alwaysCallSuccess = true;
            }
        }

        // Created after StepEndBundle was polled, so it picks up the callback steps that follow
        // the bundle rather than those inside it.
        NetworkCallbackWithHeaders nextCallback = createNextCallback(null, null);
        boolean finalAlwaysCallSuccess = alwaysCallSuccess;

        BundleRequest.BundleRequestCallback bundleRequestCallback = (responses, anyRequestsFailed) -> {
            bundleResult.setAnyRequestsFailed(anyRequestsFailed);

            // With alwaysCallSuccess set, failures show only through anyRequestsFailed on the
            // result, and the flow continues.
            if (!anyRequestsFailed || finalAlwaysCallSuccess) {
                nextCallback.onSuccess(bundleResult, null);
                setPreResultAndAddToQueue(bundleResult);
            } else {
                // The flow stops on this path.
                nextCallback.onError(new ServerNetworkError(500, "One or more requests failed!"));
            }
        };

        BundleRequest bundleRequest = new BundleRequest(requests, bundleRequestCallback);

        // Placeholder request whose only job is to start the bundle
        return new EdmodoRequest(EdmodoRequest.Method.GET, null, null) {
            @Override
            protected String constructBaseUrl() {
                return null;
            }

            @Override
            protected void emit(Function1 emitter) {
                bundleRequest.addToQueue(null);
            }
        };
    }

    private EdmodoRequest createNextRequestInBundle(BundleResult bundleResult, StepRequestBuilder stepRequestBuilder) {
        EdmodoRequest request = stepRequestBuilder.create(mPreResult);
        if (request == null) {
            return null;
        }

        StepResultKey stepResultKey = findStepBeforeNextRequest(StepResultKey.class);
        // Member successes only record results; the flow advances only from the bundle callback.
        request.setNetworkCallback(createNextCallback(request.getNetworkCallback(), result -> {
            saveResult(request, result, stepResultKey, bundleResult);
        }));

        return request;
    }

    private NetworkCallbackWithHeaders createNextCallback(NetworkCallbackWithHeaders nextCallback, StepOnSuccess afterSuccessCalled) {
        // Example: for remaining steps [A, S, key k, B, E] after A was polled, StepOnSuccess finds
        // S and StepOnSuccessWithHeaders stops at B and finds nothing. findStep reaches E past B,
        // so an error handler added later in the chain still covers A.
        StepOnSuccess stepOnSuccess = findStepBeforeNextRequest(StepOnSuccess.class);
        StepOnSuccessWithHeaders stepOnSuccessWithHeaders = findStepBeforeNextRequest(StepOnSuccessWithHeaders.class);
        StepOnError stepOnError = findStep(StepOnError.class);
        StepOnCancel stepOnCancel = findStep(StepOnCancel.class);

        return new NetworkCallbackWrapper(
                nextCallback, 
                stepOnSuccess, 
                stepOnSuccessWithHeaders, 
                stepOnError, 
                stepOnCancel
        ) {
            @Override
            public void onSuccess(Object response, Map<String, String> headers) {
                super.onSuccess(response, headers);
                // The flow bookkeeping runs after the wrapper's own success handling.
                if (afterSuccessCalled != null) {
                    afterSuccessCalled.onSuccess(response);
                }
            }
        };
    }

    /**
     * Scans the whole remaining queue, past later requests and bundle ends.
     */
    private <T extends Step> T findStep(Class<T> stepClass) {
        for (Step step : mSteps) {
            if (stepClass.isAssignableFrom(step.getClass())) {
                return (T) step;
            }
        }
        return null;
    }

    /**
     * Returns the first match found before the next request builder or StepEndBundle, so each
     * callback binds to the nearest preceding request.
     */
    private <T extends Step> T findStepBeforeNextRequest(Class<T> stepClass) {
        for (Step step: mSteps) {
            if (stepClass.isAssignableFrom(step.getClass())) {
                return (T) step;
            }

            if (StepRequestBuilder.class.isAssignableFrom(step.getClass()) || step == StepEndBundle.INSTANCE) {
                return null;
            }
        }
        return null;
    }
}
