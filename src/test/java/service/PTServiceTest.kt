/*
 * Calls the placement-test and level-test APIs directly through a Retrofit client built on the
 * signed-in user's token, and checks the replies as the app's ActivityMapper decodes them. The
 * placement test is started once and then asked for its next part in a loop. Each request carries
 * the start's timestamp and the previous reply's cbParam, until the server says the test is done.
 * The level-test case reads one part and checks the decoded lessons.
 */
package service

import app.pt.ActivityMapper
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.lingochamp.pt.model.PTNextRequestModel
import com.liulishuo.lingochamp.pt.model.PTStartRequestModel
import com.liulishuo.sdk.config.LCAppConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import testsupport.AppStart
import testsupport.AppTestRunner

/**
 * The placement test started on the server hands out the next exercises part by
 * part and ends with a result; a level test's part comes as encoded lesson messages.
 */
@RunWith(AppTestRunner::class)
class PTServiceTest {

    /**
     * Each call signs in again and builds a fresh client whose interceptor adds the bearer token
     * to every request. The base URL comes from the app's config, which signIn waits on until it
     * points at the test server.
     */
    private fun <T> service(cls: Class<T>): T {
        val token = AppStart.signIn().accessToken
        val client = OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().baseUrl(LCAppConfig.Host.MAIN.url() + "v1/").client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(cls)
    }

    @Test
    fun placementTestGoesThroughItsPartsToAResult() {
        val pt = service(PTService::class.java)
        val start = pt.start(true, PTStartRequestModel(unlimited = true)).blockingGet()
        assertTrue(start.ptTimestampUsec > 0)

        var request = PTNextRequestModel(start.ptTimestampUsec).apply { warmupOption = PTNextRequestModel.SKIP_WARM_UP }
        val parts = mutableListOf<Int>()
        var steps = 0
        while (true) {
            val response = pt.next(request).blockingFirst()
            assertTrue(response.status.toString(), response.isAvailable())
            if (response.done) {
                assertNotNull(response.result)
                break
            }
            val activities = ActivityMapper.toActivities(response.darwinPreloadActivities!!)
            // The suggested ids are strings while decoded ids are numbers, so they are compared
            // after toString, in the same order.
            assertEquals(response.suggestedActivityId, activities.map { it.id.toString() })
            assertTrue(activities.all { it.category == ActivityCategory.Enum.PLACEMENT_TEST })
            parts += response.ptPart
            request = PTNextRequestModel(start.ptTimestampUsec).apply {
                warmupOption = PTNextRequestModel.SKIP_WARM_UP
                cbParam = response.cbParam
            }
            // Twenty rounds bound the loop, so a server that never reports done fails the test
            // instead of hanging it.
            assertTrue("too many bundles", ++steps < 20)
        }
        // distinct keeps first occurrences in order, so replies for parts 1, 1, 2, 3, 3 give [1,
        // 2, 3]: every part was reached, in order.
        assertEquals(listOf(1, 2, 3), parts.distinct())
    }

    @Test
    fun levelTestPartComesAsEncodedActivities() {
        val part = service(LevelTestPartQuery::class.java).queryPart(1, 1).blockingGet()
        val activities = ActivityMapper.toActivities(part.activities)
        assertEquals(listOf(5101L, 5102L, 5103L), activities.map { it.id })
        assertTrue(activities.all { it.category == ActivityCategory.Enum.LEVEL_TEST })
        // The first lesson's question text shows the encoded content was decoded all the way down
        // to its multi-choice question.
        assertEquals("This is ___ brother.", activities.first().content.comprehension.multi_choice_question.text)
    }
}
