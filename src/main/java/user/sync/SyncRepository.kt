/*
 * Keeps the local consent state in step with a remote user-status endpoint. doSync checks
 * shouldSync first, then calls fetchUserStatus, which posts a JSON request and turns the HTTP
 * callback into a suspending ApiResult. An unknown user, an up-to-date answer or an applied
 * snapshot ends in finishSync; any other outcome publishes a SyncErrorEvent. blockingSync and
 * nonBlockingSync are two entry points that run the same doSync, one holding the caller's thread
 * and one on the injected dispatcher.
 */
package user.sync

import androidx.annotation.VisibleForTesting
import app.consent.userstatus.ConsentTokenManager
import app.consent.userstatus.UserStatusParameters
import app.localization.currentDate
import app.localization.formatIsoDate
import app.localization.secondsSince
import app.remotecache.RemoteFileCallbackInterface
import com.google.gson.Gson
import events.EventDispatcher
import events.SyncDoneEvent
import events.SyncErrorEvent
import helpers.PerformanceTimer
import io.didomi.sdk.Logger
import io.didomi.sdk.apiEvents.ApiEventsRepository
import io.didomi.sdk.remote.HttpRequestHelper
import io.didomi.sdk.user.UserAuthParams
import io.didomi.sdk.user.UserAuthWithEncryptionParams
import io.didomi.sdk.user.UserAuthWithHashParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.ApiResult
import network.RequestException
import user.organization.OrganizationUserRepository
import user.sync.model.DatePayload
import user.sync.model.DeviceInfoPayload
import user.sync.model.ErrorResponse
import user.sync.model.SyncParams
import user.sync.model.SyncRequest
import user.sync.model.UnknownUserException
import user.sync.model.UserPayload
import user.sync.model.UserStatusResponse
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class SyncRepository(
    val consentRepository: ConsentTokenManager,
    val apiEventsRepository: ApiEventsRepository,
    val eventsRepository: EventDispatcher,
    val httpRequestHelper: HttpRequestHelper,
    val organizationUserRepository: OrganizationUserRepository,
    private val coroutineDispatcher: CoroutineDispatcher
) {

    /**
     * One Gson instance serializes the request and parses both success and error responses.
     */
    private val gson = Gson()

    /**
     * Runs on every successful path, including unknown-user and up-to-date answers, so the created
     * date is set to now before the token is persisted; the event carries the current auth id,
     * which may be null.
     */
    private fun finishSync() {
        consentRepository.setCreated(currentDate())
        consentRepository.persistCurrentToken()

        PerformanceTimer.logSinceLastMeasure("Syncing done")
        eventsRepository.publish(SyncDoneEvent(organizationUserRepository.currentAuth()?.id))
    }

    /**
     * Blocking sync. Use with caution to avoid ANR
     */
    fun blockingSync(params: SyncParams) {
        // Holds the calling thread until the HTTP callback resumes fetchUserStatus, which can last
        // up to the request timeout.
        runBlocking {
            doSync(params)
        }
    }

    suspend fun doSync(params: SyncParams) {
        // A skipped sync returns without publishing anything, so listeners get neither a done nor
        // an error event.
        if (!shouldSync(params.settings.enabled, params.settings.timeout, params.lastSyncDate)) {
            return
        }

        PerformanceTimer.logSinceLastMeasure("Syncing user status from server")

        // Sync user status
        val updateResultResult = fetchUserStatus(params)

        // Check result
        if (updateResultResult.isFailure) {
            val exception = updateResultResult.error
            // fetchUserStatus maps a 404 NotFound error body to UnknownUserException; the server
            // has no record yet, so local state is kept and finishSync still persists it.
            if (exception is UnknownUserException) {
                PerformanceTimer.logSinceLastMeasure("User status is unknown from server (new user). Doing nothing.")
                finishSync()
            } else {
                PerformanceTimer.logSinceLastMeasure("Failing syncing user status (invalid response). Doing nothing.")
                // The error is nullable, so the published message can be null.
                eventsRepository.publish(SyncErrorEvent(exception?.message))
            }
            return
        }

        // Update successful
        val updatedResult = updateResultResult.value

        val isUpToDate = updatedResult?.isUpToDate
        // Only an explicit true counts; null or false falls through to the snapshot check.
        if (isUpToDate == true) {
            PerformanceTimer.logSinceLastMeasure("User status is already up to date from server. Doing nothing.")
            finishSync()
            return
        }

        // The nested snapshot must be present; the consent update also gets both event
        // repositories, and a missing snapshot falls to the run block below.
        updatedResult?.consentStatus?.snapshot?.snapshot?.let { snapshot ->
            // Update user status
            consentRepository.updateConsentFromParameters(
                UserStatusParameters.fromResponse(snapshot),
                apiEventsRepository,
                eventsRepository
            )
            PerformanceTimer.logSinceLastMeasure("Local user status was updated.")

            finishSync()

        } ?: run {// Failure syncing
            // Reached when the response was parsed but isUpToDate is not true and no snapshot is
            // present.
            PerformanceTimer.logSinceLastMeasure("Error syncing user status ($updateResultResult). Doing nothing.")
            eventsRepository.publish(SyncErrorEvent("Response invalid"))
        }
    }

    suspend fun fetchUserStatus(params: SyncParams): ApiResult<UserStatusResponse> {
        // The coroutine stays suspended until one of the two callbacks resumes it; each callback
        // path, in its try or its catch, resumes exactly once.
        return suspendCoroutine { continuation ->
            val deviceInfo = DeviceInfoPayload(
                osVersion = params.osVersion,
                sdkVersion = params.sdkVersion,
                remoteConfigVersion = params.remoteConfigVersion,
                remoteVendorsVersion = params.remoteVendorsVersion
            )

            // Missing created or updated dates become empty strings, while lastSyncDate below
            // keeps whatever formatIsoDate returns, null included.
            val dateInfo = DatePayload(
                created = formatIsoDate(params.createdDate) ?: "",
                updated = formatIsoDate(params.updatedDate) ?: "",
                consentAskedLastSeenAt = params.consentAskedLastSeenAt,
                consentAskedLastUpdatedAt = params.consentAskedLastUpdatedAt,
                consentGivenLastOrWithdrawnAt = params.consentGivenLastOrWithdrawnAt,
                consentTemplatesLastUpdatedAt = params.consentTemplatesLastUpdatedAt,
            )

            val consentToken = params.consentString
            val auth = organizationUserRepository.currentAuth()

            // userId falls back to an empty string with no auth; each auth-derived field is filled
            // only when auth is an instance of the cast type and is null otherwise.
            val payload = UserPayload(
                consentToken = consentToken,
                userId = auth?.id ?: "",
                userIdAid = (auth as? UserAuthParams)?.d(),
                userIdAidReset = (auth as? UserAuthParams)?.f(),
                userIdEmailHash = (auth as? UserAuthWithHashParams)?.b(),
                userIdPhoneHash = (auth as? UserAuthWithHashParams)?.a(),
                collectAid = (auth as? UserAuthParams)?.g(),
                userIdEncrypted = (auth as? UserAuthWithEncryptionParams)?.a(),
                apiKey = params.apiKey,
                dateInfo = dateInfo,
                deviceType = params.deviceType,
                deviceStorageDisclosureUrl = params.deviceStorageDisclosureUrl,
                lastSyncDate = formatIsoDate(params.lastSyncDate),
            )

            // The serialized body is kept so onFailure can log it alongside the response.
            val body = gson.toJson(SyncRequest(deviceInfo, payload))

            // baseUrl is joined to "sync" with no separator, so it must already end with a slash.
            httpRequestHelper.post(
                url = params.baseUrl + "sync",
                post = body,
                timeoutInSeconds = params.settings.requestTimeout,
                callback = object : RemoteFileCallbackInterface {
                    override fun onSuccess(response: String?) {
                        try {
                            // Gson yields null for null or empty input, which becomes the "Empty
                            // response" error; malformed JSON throws and is wrapped in
                            // RequestException.
                            val result = gson.fromJson(response, UserStatusResponse::class.java)
                            continuation.resume(
                                if (result == null) {
                                    ApiResult.error("Empty response")
                                } else {
                                    ApiResult.success(result)
                                }
                            )
                        } catch (e: Exception) {
                            continuation.resume(ApiResult.failure(RequestException(e)))
                        }
                    }

                    override fun onFailure(response: String?) {
                        Logger.error("Error syncing data from server. Request: $body / Response: $response")
                        try {
                            // A null response parses to null, so reading code throws and the catch
                            // below wraps it; only code 404 together with name "NotFound" marks an
                            // unknown user.
                            val errorResponse = gson.fromJson(response, ErrorResponse::class.java)
                            continuation.resume(
                                if (errorResponse.code == 404 && errorResponse.name == "NotFound") {
                                    ApiResult.failure(UnknownUserException())
                                } else {
                                    ApiResult.error(response ?: "Unknown error")
                                }
                            )
                        } catch (e: Exception) {
                            continuation.resume(ApiResult.failure(RequestException(e)))
                        }
                    }
                }
            )
        }
    }

    /**
     * Non-blocking user status refresh from remote API.
     */
    fun nonBlockingSync(params: SyncParams) {
        // Returns at once; the outcome reaches callers only through SyncDoneEvent or
        // SyncErrorEvent.
        CoroutineScope(coroutineDispatcher).launch {
            doSync(params)
        }
    }

    @VisibleForTesting
    fun shouldSync(enabled: Boolean, timeout: Int, lastSyncDate: Date?): Boolean {
        // All three conditions must hold: with enabled true and an id of "  ", isNotBlank fails
        // and no sync runs.
        return enabled && organizationUserRepository.currentAuth()?.id?.isNotBlank() == true && isSyncDue(timeout, lastSyncDate)
    }

    @VisibleForTesting
    fun isSyncDue(timeout: Int, lastSyncDate: Date?): Boolean {
        // A null date is always due; with timeout 3600 and a sync 600 seconds ago, 600 < 3600 so
        // it is not due yet.
        return lastSyncDate == null || secondsSince(lastSyncDate) >= timeout
    }
}
