/*
 * Wraps the SSO API calls in RxJava chains and reports each result on the Android main thread
 * through an SSORequestListener. Any failure that is not an SSOError becomes an SSOError with code
 * 0 and the throwable's message. Several methods chain requests with flatMap and move to the next
 * call only when the previous response reports success; otherwise its error ends the chain in
 * onError. Methods with an isRefreshed or isRefreshToken flag send SSOError results through
 * checkError. For code -1 or -9 on a first attempt, checkError fetches and stores a new auth token
 * off the main thread, then reruns the same method with the flag set, so each call refreshes at
 * most once. For USA users, stream and view-rights requests first sync TVE resources with a
 * blocking call on a new thread.
 */
package com.galvimex.beinmaster.api.sso;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.ssofr.AccountDetails;
import com.galvimex.beinmaster.bo.ssofr.ChannelStream;
import com.galvimex.beinmaster.bo.ssofr.Device;
import com.galvimex.beinmaster.bo.ssofr.Option;
import com.galvimex.beinmaster.bo.ssofr.Rights;
import com.galvimex.beinmaster.bo.us.AdobePassResource;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ConnectionHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SSORequestManager {

    private static final String TAG = "SSORequestManager";
    /**
     * Error code for an expired session; it triggers a token refresh in checkError and the
     * expired-login text in returnSSOErrorMessage.
     */
    private static final int SESSION_EXPIRED_ERROR_CODE = -1;
    /**
     * Server message compared, ignoring case, with an error's message to pick the max-devices
     * text.
     */
    private static final String MAX_DEVICE_REACHED = "Max device reached";
    /**
     * Second code that isSessionExpiredError treats as an expired session; returnSSOErrorMessage
     * does not map it to the expired-login text.
     */
    private static final int BAD_ERROR_CODE = -9;

    /**
     * Shared instance, set on the first getInstance call.
     */
    private static SSORequestManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SSORequestManager getInstance() {
        if (instance == null) {
            instance = new SSORequestManager();
        }

        return instance;
    }

    /**
     * Fetches a fresh auth token synchronously with blockingGet(), so it blocks the calling thread; it must
     * never run on the main thread.
     */
    private void getNewToken() {
        final SSOResponse<String> loginDevices = BeinApi.getSSOApiManager().getSSOLoginDevices().blockingGet();
        // If the request fails, blockingGet throws and nothing is stored. When this runs from
        // checkError, that failure reaches its error branch, which reports the original SSOError
        // instead of retrying.
        PreferenceHelper.setAuthToken(loginDevices.getValue());
    }

    /**
     * Sends the sign-up fields in one request. A response with getSuccess() false is reported
     * through failed with its own error, and a thrown failure becomes code 0. No token refresh is
     * tried.
     */
    public Disposable createAccountUSA(final String firstName, final String lastName, final String email, final String password,
                                   final String zipCode, final boolean newsletterNews, final boolean newsletterPromotion,
                                   final SSORequestListener<SSOResponse> ssoRequestListener) {
        return BeinApi.getSSOApiManager().createAccountUSA(firstName, lastName, email, password, zipCode, newsletterNews, newsletterPromotion)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse>() {
                    @Override
                    public void onSuccess(SSOResponse response) {
                        // A null listener is allowed here and in every other method; the result is
                        // then dropped.
                        if (ssoRequestListener != null) {
                            if (response.getSuccess()) {
                                ssoRequestListener.success(response);
                            } else {
                                ssoRequestListener.failed(response.getError());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Runs five requests in order: login with the credentials and optional captcha token, device
     * authorization, account details, active products, then option validity for the first product.
     * Each step moves on only when the previous response has getSuccess() true. Otherwise its
     * SSOError, or a bare Throwable when it has none, ends the chain in onError. The listener
     * receives the option list.
     */
    public Disposable retrieveSSOLogin(final String userName, final String password, @Nullable final String captchaToken, final SSORequestListener<SSOResponse<ArrayList<Option>>> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSOLogin(userName, password, captchaToken)
                .flatMap(sSOResponse -> {
                    if (sSOResponse.getSuccess()) {
                        return BeinApi.getSSOApiManager().authDevice();
                    } else if (sSOResponse.getError() != null) {
                        return Single.error(sSOResponse.getError());
                    } else {
                        return Single.error(new Throwable());
                    }
                })
                .flatMap(sSOResponse -> {
                    if (sSOResponse.getSuccess()) {
                        return BeinApi.getSSOApiManager().getSSOAccountDetails();
                    } else if (sSOResponse.getError() != null) {
                        return Single.error(sSOResponse.getError());
                    } else {
                        return Single.error(new Throwable());
                    }
                })
                .flatMap(sSOResponse -> {
                    if (sSOResponse.getSuccess()) {
                        return BeinApi.getSSOApiManager().activeProducts();
                    } else if (sSOResponse.getError() != null) {
                        // This step wraps only the error message in a plain Throwable. onError
                        // therefore sees a non-SSOError and reports it with code 0 instead of the
                        // original code.
                        return Single.error(new Throwable(sSOResponse.getError().getMessage()));
                    } else {
                        return Single.error(new Throwable());
                    }
                })
                .flatMap(sSOResponse -> {
                    if (sSOResponse.getSuccess()) {
                        // Example: with on-demand visible and products [p1, p2], the chain goes on
                        // to check p1. With on-demand hidden, or a null or empty product list, it
                        // succeeds here with an empty option list and an SSOError of code 0.
                        if (!AppHelper.isVisibleOnDemand() || sSOResponse.getValue() == null || sSOResponse.getValue().size() == 0) {
                            // no on-demand options to check: emit an empty successful response
                            return Single.create(emitter -> emitter.onSuccess(new SSOResponse<ArrayList<Option>>(new ArrayList<Option>(), true, new SSOError(0, ""))));
                        }
                        // Only the first active product is checked; any others are ignored.
                        return BeinApi.getSSOApiManager().getOptionsValidity(sSOResponse.getValue().get(0));
                    } else if (sSOResponse.getError() != null) {
                        return Single.error(sSOResponse.getError());
                    } else {
                        return Single.error(new Throwable());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse<ArrayList<Option>>>() {

                    // Reruns the whole login chain with the same credentials; the boolean is not
                    // passed on, since retrieveSSOLogin takes no refresh flag.
                    private void retrySSOLogin(String userName, String password, String captchaToken, SSORequestListener ssoRequestListener, boolean b) {
                        retrieveSSOLogin(userName, password, captchaToken, ssoRequestListener);
                    }

                    @Override
                    public void onSuccess(SSOResponse<ArrayList<Option>> sSOResponse) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.success(sSOResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // checkError gets true as the already-refreshed flag here. An SSOError of
                        // any code, including session-expired, therefore goes straight to failed,
                        // and the retry callback is not reached.
                        if (e instanceof SSOError) {
                            checkError(ssoRequestListener, (SSOError) e, true, new SSORequestManager.SSORefreshListener() {
                                @Override
                                public void onRefresh(boolean isTokenRefreshed) {
                                    retrySSOLogin(userName, password, captchaToken, ssoRequestListener, isTokenRefreshed);
                                }
                            });
                        } else if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Fetches a stream for a channel starting at beginTime. isRefreshed tells checkError whether a
     * token refresh has already been done for this request; pass false for a first attempt, and
     * the retry passes true.
     */
    public Disposable getChannelStream(final String idChannel, final boolean isChromeCast, final boolean isRefreshed, final long beginTime, final SSORequestListener<SSOResponse<ChannelStream>> ssoRequestListener) {
        // Work starts on the Schedulers.newThread() scheduler because the sync below blocks with blockingGet().
        return Single.just(AppHelper.isUsa()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).flatMap(isUsa -> {
            // USA users first sync the TVE resources read from AccountHelper, and only then is the
            // stream requested.
            if (isUsa) {
                ArrayList<AdobePassResource> resources = AccountHelper.getAdobePassResources(MelsazaApplication.getInstance());

                SSOResponse res = BeinApi.getSSOApiManager().syncTveUSA(resources).blockingGet();
                // Only a failed sync that carries an error stops the chain; a successful sync, or
                // a failed one with a null error, goes on to getStream. If blockingGet throws,
                // flatMap turns that into onError, where a non-SSOError is reported with code 0.
                if (!res.getSuccess() && res.getError() != null) {
                    return Single.error(res.getError());
                }
            }
            return BeinApi.getSSOApiManager().getStream(idChannel, isChromeCast, beginTime);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse<ChannelStream>>() {

            private void retryChannelStream(String idChannel, boolean isChromeCast, long beginTime, SSORequestListener ssoRequestListener, boolean b) {
                // Passes the refresh flag as isRefreshed, so the second attempt's checkError sees
                // true and reports a repeated session-expired error instead of refreshing again.
                getChannelStream(idChannel, isChromeCast, b, beginTime, ssoRequestListener);
            }

            @Override
            public void onSuccess(SSOResponse<ChannelStream> sSOResponse) {
                if (ssoRequestListener != null) {
                    // A response that reports failure without throwing goes straight to failed;
                    // only errors that reach onError are checked for an expired session.
                    if (sSOResponse.getSuccess()) {
                        ssoRequestListener.success(sSOResponse);
                    } else {
                        ssoRequestListener.failed(sSOResponse.getError());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof SSOError) {
                    SSORequestManager.this.checkError(ssoRequestListener, (SSOError) e, isRefreshed, new SSORefreshListener() {
                        @Override
                        public void onRefresh(boolean isTokenRefreshed) {
                            retryChannelStream(idChannel, isChromeCast, beginTime, ssoRequestListener, isTokenRefreshed);
                        }
                    });
                } else if (ssoRequestListener != null) {
                    ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                }
            }
        });
    }

    /**
     * Requests view rights for a channel with the given rate, timeshift flag and playback action.
     * It follows getChannelStream's pattern: an optional blocking TVE sync for USA users, delivery
     * on the main thread, and at most one token refresh guarded by isRefreshed.
     */
    public Disposable getViewRights(final String idChannel, final String streamRate, final boolean isTimesShiftUsed, final StreamActionType streamActionType, final boolean isChromeCast, final boolean isRefreshed, final SSORequestListener<SSOResponse<Rights>> ssoRequestListener) {
        return Single.just(AppHelper.isUsa()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).flatMap(isUsa -> {
            if (isUsa) {
                ArrayList<AdobePassResource> resources = AccountHelper.getAdobePassResources(MelsazaApplication.getInstance());

                SSOResponse res = BeinApi.getSSOApiManager().syncTveUSA(resources).blockingGet();
                if (!res.getSuccess() && res.getError() != null) {
                    return Single.error(res.getError());
                }
            }
            return BeinApi.getSSOApiManager().getViewRights(idChannel, streamRate, isTimesShiftUsed, streamActionType, isChromeCast);
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse<Rights>>() {

            private void retryViewRights(String idChannel, String streamRate, boolean isTimesShiftUsed, StreamActionType streamActionType, boolean isChromeCast, SSORequestListener ssoRequestListener, boolean b) {
                getViewRights(idChannel, streamRate, isTimesShiftUsed, streamActionType, isChromeCast, b, ssoRequestListener);
            }

            @Override
            public void onSuccess(SSOResponse<Rights> sSOResponse) {
                // Unlike getChannelStream, the response reaches success even when getSuccess() is
                // false, so the listener has to check it.
                if (ssoRequestListener != null) {
                    ssoRequestListener.success(sSOResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof SSOError) {
                    checkError(ssoRequestListener, (SSOError) e, isRefreshed, new SSORefreshListener() {
                        @Override
                        public void onRefresh(boolean isTokenRefreshed) {
                            retryViewRights(idChannel, streamRate, isTimesShiftUsed, streamActionType, isChromeCast, ssoRequestListener, isTokenRefreshed);
                        }
                    });
                } else if (ssoRequestListener != null) {
                    ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                }
            }
        });
    }

    /**
     * Performs the USA login, then authorizes the device only when shouldAuthDevice is true;
     * otherwise the login response itself is delivered. No token refresh is tried.
     */
    public Disposable retrieveSSOLoginUSA(final Boolean shouldAuthDevice, final SSORequestListener<SSOResponse> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSOLoginUSA(shouldAuthDevice)
                .flatMap(sSOResponse -> {
                    if (sSOResponse.getSuccess()) {
                        // shouldAuthDevice is unboxed here; a null value throws
                        // NullPointerException, which flatMap routes to onError, where it is
                        // reported with code 0.
                        if (shouldAuthDevice) {
                            return BeinApi.getSSOApiManager().authDevice();
                        } else {
                            return Single.just(sSOResponse);
                        }
                    } else if (sSOResponse.getError() != null) {
                        return Single.error(sSOResponse.getError());
                    } else {
                        return Single.error(new Throwable());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse>() {
                    @Override
                    public void onSuccess(SSOResponse sSOResponse) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.success(sSOResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ssoRequestListener != null) {
                            // An SSOError keeps its own code and message here instead of being
                            // replaced by code 0.
                            if (e instanceof SSOError) {
                                ssoRequestListener.failed((SSOError) e);
                            } else {
                                ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                            }
                        }
                    }
                });
    }

    /**
     * Logs in with no device step. A response with getSuccess() false goes through failed with its
     * own error, and no refresh is tried.
     */
    public Disposable retrieveLoginWithoutDevice(String userName, String password, final SSORequestListener<SSOResponse> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSOLoginWithoutDevice(userName, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SSOResponse>() {
                    @Override
                    public void onSuccess(SSOResponse sSOResponse) {
                        if (ssoRequestListener != null) {
                            if (sSOResponse.getSuccess()) {
                                ssoRequestListener.success(sSOResponse);
                            } else {
                                ssoRequestListener.failed(sSOResponse.getError());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Sends the given TVE resources asynchronously. The response reaches success whatever its
     * getSuccess() value; only thrown failures reach failed.
     */
    public Disposable syncFromTveUSA(ArrayList<AdobePassResource> resources, final SSORequestListener<SSOResponse> ssoRequestListener) {
        return BeinApi.getSSOApiManager().syncTveUSA(resources)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SSOResponse>() {
                    @Override
                    public void onSuccess(SSOResponse sSOResponse) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.success(sSOResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Calls the same endpoint as getNewToken, but asynchronously, and hands the response to the
     * listener without storing its value as the auth token.
     */
    public Disposable getLoginDevice(final SSORequestListener<SSOResponse<String>> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSOLoginDevices()
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse<String>>() {
                    @Override
                    public void onSuccess(SSOResponse<String> sSOResponse) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.success(sSOResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Fetches active products, then the option validity for the first one, refreshing the token at
     * most once on a session-expired SSOError, as guarded by isRefreshed.
     */
    public Disposable getSSOOptionsValidity(final boolean isRefreshed, final SSORequestListener<SSOResponse<ArrayList<Option>>> ssoRequestListener) {
        return BeinApi.getSSOApiManager().activeProducts()
                .flatMap(sSOResponse -> {
                    // A successful but empty product list falls to the error branches; with no
                    // error set it ends as a bare Throwable, reported with code 0 and a null
                    // message. A null list throws NullPointerException on isEmpty, which also
                    // reaches onError.
                    if (sSOResponse.getSuccess() && !sSOResponse.getValue().isEmpty()) {
                        return BeinApi.getSSOApiManager().getOptionsValidity(sSOResponse.getValue().get(0));
                    } else if (sSOResponse.getError() != null) {
                        return Single.error(sSOResponse.getError());
                    } else {

                        return Single.error(new Throwable());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse<ArrayList<Option>>>() {

                    private void retrySSOOptionsValidity(SSORequestListener ssoRequestListener, boolean b) {
                        getSSOOptionsValidity(b, ssoRequestListener);
                    }

                    @Override
                    public void onSuccess(SSOResponse<ArrayList<Option>> sSOResponse) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.success(sSOResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SSOError) {
                            checkError(ssoRequestListener, (SSOError) e, isRefreshed, new SSORefreshListener() {
                                @Override
                                public void onRefresh(boolean isTokenRefreshed) {
                                    retrySSOOptionsValidity(ssoRequestListener, isTokenRefreshed);
                                }
                            });
                        } else if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Reads account details, then on success calls addProductsUSA. The chain is subscribed on the
     * io scheduler and results come back on the main thread.
     */
    public Disposable getUSAAccountDetails(final SSORequestListener<SSOResponse> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSOAccountDetails()
                .flatMap(sSOResponse -> {
                    if (sSOResponse.getSuccess()) {
                        return BeinApi.getSSOApiManager().addProductsUSA();
                    } else {

                        // The account-details error is discarded here; the listener receives code
                        // 0 with a null message.
                        return Single.error(new Throwable());
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<SSOResponse>() {
                    @Override
                    public void onSuccess(SSOResponse sSOResponse) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.success(sSOResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });

    }

    /**
     * Delivers only the AccountDetails value, not the wrapper. A failed response with an error
     * goes through checkError and may be retried once after a refresh. A failed response with a
     * null error calls neither success nor failed.
     */
    public Disposable retrieveSSOAccountDetails(final boolean isRefreshToken, final SSORequestListener<AccountDetails> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSOAccountDetails()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SSOResponse<AccountDetails>>() {

                    private void retrySSOAccountDetails(SSORequestListener ssoRequestListener, boolean b) {
                        retrieveSSOAccountDetails(b, ssoRequestListener);
                    }

                    @Override
                    public void onSuccess(SSOResponse<AccountDetails> sSOResponse) {
                        if (sSOResponse.getSuccess()) {
                            if (ssoRequestListener != null) {
                                Log.i(TAG, "retrieveSSOAccountDetails: Json parse success");
                                ssoRequestListener.success(sSOResponse.getValue());
                            }
                        } else if (sSOResponse.getError() != null) {
                            checkError(ssoRequestListener, sSOResponse.getError(), isRefreshToken, new SSORefreshListener() {
                                @Override
                                public void onRefresh(boolean isTokenRefreshed) {
                                    retrySSOAccountDetails(ssoRequestListener, isTokenRefreshed);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "retrieveSSOAccountDetails: AlphaNetworks error", e);
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * The devices request emits a pair of the device list and an SSOError, where error code 0
     * means success. A non-zero code goes through checkError, which allows one retry after a token
     * refresh when isRefreshToken is false.
     */
    public Disposable retrieveSSODevices(final boolean isRefreshToken, final SSORequestListener<List<Device>> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSODevices()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Pair<List<Device>, SSOError>>() {

                    private void retrySSODevices(SSORequestListener ssoRequestListener, boolean b) {
                        retrieveSSODevices(b, ssoRequestListener);
                    }

                    @Override
                    public void onSuccess(Pair<List<Device>, SSOError> listSSOErrorPair) {
                        // When the pair's error is null, the listener is not called at all.
                        if (listSSOErrorPair.second != null) {
                            if (listSSOErrorPair.second.getCode() == 0) {
                                if (ssoRequestListener != null) {
                                    Log.i(TAG, "retrieveSSODevices: Json parse success");
                                    ssoRequestListener.success(listSSOErrorPair.first);
                                }
                            } else {
                                checkError(ssoRequestListener, listSSOErrorPair.second, isRefreshToken, new SSORefreshListener() {
                                    @Override
                                    public void onRefresh(boolean isTokenRefreshed) {
                                        retrySSODevices(ssoRequestListener, isTokenRefreshed);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "retrieveSSODevices: Json parse error", e);
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * The logout request emits only an SSOError. Code 0 becomes success(true); any other code goes
     * through checkError, which may refresh the token and rerun the logout once.
     */
    public Disposable retrieveSSOLogout(final boolean isRefreshToken, final SSORequestListener<Boolean> ssoRequestListener) {
        return BeinApi.getSSOApiManager().getSSOLogout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SSOError>() {

                    private void retrySSOLogout(SSORequestListener ssoRequestListener, boolean b) {
                        retrieveSSOLogout(b, ssoRequestListener);
                    }

                    @Override
                    public void onSuccess(SSOError sSOError) {
                        if (sSOError.getCode() == 0) {
                            if (ssoRequestListener != null) {
                                Log.i(TAG, "retrieveSSOLogout: Json parse success");
                                ssoRequestListener.success(true);
                            }
                        } else {
                            checkError(ssoRequestListener, sSOError, isRefreshToken, new SSORefreshListener() {
                                @Override
                                public void onRefresh(boolean isTokenRefreshed) {
                                    retrySSOLogout(ssoRequestListener, isTokenRefreshed);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "retrieveSSOLogout: AlphaNetworks error", e);
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(new SSOError(0, e.getMessage()));
                        }
                    }
                });
    }

    /**
     * Decides between a retry and a failure. Only a session-expired code seen before any refresh
     * leads to getNewToken and then listener.onRefresh(true); every other case reports the given
     * error through failed.
     */
    private void checkError(SSORequestListener ssoRequestListener, SSOError error, boolean isRefreshTokenDone, SSORefreshListener listener) {
        // Example: code -9 with isRefreshTokenDone false refreshes and retries. Code -1 with true,
        // or code 5 with false, goes straight to failed.
        if (isSessionExpiredError(error) && !isRefreshTokenDone) {
            // The token is fetched on an io thread and the retry is delivered on the main thread.
            io.reactivex.Completable.fromAction(this::getNewToken)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        if (listener != null) {
                            listener.onRefresh(true);
                        }
                    }, throwable -> {
                        if (ssoRequestListener != null) {
                            ssoRequestListener.failed(error);
                        }
                    });
        } else {
            if (ssoRequestListener != null) {
                ssoRequestListener.failed(error);
            }
        }
    }

    /**
     * Maps an error to user text, later checks taking precedence: session expired, then max
     * devices, then no connection, which overrides both.
     */
    public String returnSSOErrorMessage(SSOError error) {
        String errorMessage = error.getMessage();
        // Only code -1 selects the expired-login text. Code -9, though isSessionExpiredError
        // treats it as expired, keeps the server message unless a later check replaces it.
        if (error.getCode() == SESSION_EXPIRED_ERROR_CODE) {
            errorMessage = MelsazaApplication.getInstance().getString(R.string.login_not_valid);
        }

        // The match ignores case.
        if (MAX_DEVICE_REACHED.equalsIgnoreCase(error.getMessage())) {
            // Example: an error with code -1 and message "MAX DEVICE REACHED" ends with the
            // max-devices text, since this check runs after the code check.
            errorMessage = MelsazaApplication.getInstance().getString(R.string.error_max_devices_reached);
        }

        // Without any connection the connection message is shown.
        if (!ConnectionHelper.isConnected(MelsazaApplication.getInstance())) {
            errorMessage = MelsazaApplication.getInstance().getString(R.string.connexion_error);
        }

        return errorMessage;
    }

    /**
     * Both -1 and -9 count as an expired session for the refresh decision in checkError.
     */
    private boolean isSessionExpiredError(SSOError error) {
        return error.getCode() == SESSION_EXPIRED_ERROR_CODE || error.getCode() == BAD_ERROR_CODE;
    }

    /**
     * Receives each request's result or SSOError; every method here calls it on the main thread.
     */
    public interface SSORequestListener<T> {
        void success(T response);
        void failed(SSOError ssoError);
    }

    /**
     * checkError calls this only after a new token is stored, always with true; each caller reruns
     * its request from here.
     */
    public interface SSORefreshListener {
        void onRefresh(boolean isTokenRefreshed);
    }
}
