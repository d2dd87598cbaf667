/*
 * Dagger module that builds the statistics network stack as a chain. An OkHttpClient with a disk
 * cache and a token-header interceptor backs a Retrofit instance, and Retrofit generates the
 * OptaSDApiService implementation. Each sport repository receives that service, and the
 * repositories are bundled into an ApplicationViewModelFactory. No method carries a scope
 * annotation, so Dagger calls the provider again for each injection of its type and rebuilds the
 * chain each time.
 */
package com.galvimex.andbeinsports_v2.arch.module

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication
import com.galvimex.andbeinsports_v2.R
import com.galvimex.andbeinsports_v2.arch.viewmodel.ApplicationViewModelFactory
import com.galvimex.andbeinsports_v2.ui.lsm.LSMSdApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.BasketApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.football.FootballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.HandballApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.MatchCenterRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.motorsport.MotorSportApiRepository
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.tennis.TennisApiRepository

import dagger.Module
import dagger.Provides

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import io.reactivex.schedulers.Schedulers

@Module
class OptaNetworkModule(val application: MelsazaBeinApplication) {

    /**
     * Not a Dagger binding; provideOkHttpClient calls it, so each client gets a fresh Cache object
     * over the beinSdApi folder in the app cache directory.
     */
    fun cache(): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the disk limit OkHttp keeps before evicting older
        // responses.
        val cacheSize = 10 * 1024 * 1024 // 10 MB
        val httpCacheDirectory = File(application.cacheDir, "beinSdApi")
        return Cache(httpCacheDirectory, cacheSize.toLong())
    }

    /**
     * Dagger builds all seven repository arguments through the provide methods of this module
     * before calling this.
     */
    @Provides
    internal fun provideApplicationViewModelFactory(basketApiRepository: BasketApiRepository,
                                                    footballApiRepository: FootballApiRepository,
                                                    tennisApiRepository: TennisApiRepository,
                                                    motorSportApiRepository: MotorSportApiRepository,
                                                    matchCenterRepository: MatchCenterRepository,
                                                    lsmRepository: LSMSdApiRepository,
                                                    handballApiRepository: HandballApiRepository): ApplicationViewModelFactory {
        return ApplicationViewModelFactory(basketApiRepository, footballApiRepository, tennisApiRepository, motorSportApiRepository, matchCenterRepository, lsmRepository, handballApiRepository)
    }

    @Provides
    fun provideBasketResultsApiRepository(optaService: OptaSDApiService, gson: Gson): BasketApiRepository {
        return BasketApiRepository(optaService, gson)
    }

    @Provides
    fun provideFootballApiRepository(optaService: OptaSDApiService, gson: Gson): FootballApiRepository {
        return FootballApiRepository(optaService, gson)
    }

    @Provides
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    @Provides
    fun provideHandballApiRepository(optaService: OptaSDApiService, gson: Gson): HandballApiRepository {
        return HandballApiRepository(optaService)
    }

    /**
     * Retrofit implements the annotated interface at runtime; calls on it return Single values
     * that send the request only when subscribed.
     */
    @Provides
    fun provideHostApi(retrofit: Retrofit): OptaSDApiService {
        return retrofit.create(OptaSDApiService::class.java)
    }

    @Provides
    fun provideLSMSdApiRepository(optaService: OptaSDApiService, gson: Gson): LSMSdApiRepository {
        return LSMSdApiRepository(optaService, gson)
    }

    @Provides
    fun provideMatchCenterRepository(optaService: OptaSDApiService, gson: Gson): MatchCenterRepository {
        return MatchCenterRepository(optaService, gson)
    }

    @Provides
    fun provideMotorsSortApiRepository(optaService: OptaSDApiService, gson: Gson): MotorSportApiRepository {
        return MotorSportApiRepository(optaService, gson)
    }

    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .cache(cache())
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    // Every request made through this client, and so every Retrofit call, carries
                    // the proxy token string resource under the token header; header() replaces
                    // any value already set under that name.
                    request.header("token", application.getString(R.string.opta_sd_proxy_token))
                    chain.proceed(request.build())
                }
                .build()
    }

    @Provides
    fun provideRetrofitHost(client: OkHttpClient): Retrofit {
        // Relative @GET paths resolve against the base URL resource, which Retrofit requires to
        // end with a slash. Scalars is registered before Gson because Retrofit tries converters in
        // order: Single<String> endpoints get the raw body text, and model types fall through to
        // Gson. Calls subscribe on the io scheduler.
        return Retrofit.Builder()
                .baseUrl(application.getString(R.string.opta_sd_proxy_base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(client)
                .build()
    }

    @Provides
    fun provideTennisApiRepository(optaService: OptaSDApiService): TennisApiRepository {
        return TennisApiRepository(optaService)
    }

    companion object {
        private const val HOST_CONST = "HOST_URL"
        const val SD_API_AUTH_KEY = "outletauthkey"
    }

}
