/*
 * Builds lesson Activity messages with their generated builders. The first test encodes one with
 * Activity.ADAPTER, turns the bytes into Base64 text and passes that to
 * ActivityDecoder.decodeActivity. It then checks the extension getters that read the id, the type
 * value and the category value from the result. The second test skips encoding and reads the
 * getters straight from built messages.
 */
package com.liulishuo.lingochamp.exercise.base.util

import android.util.Base64
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.MultiChoiceQuestion
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.PBPreActivity
import com.liulishuo.lq.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testsupport.AppTestRunner

/** A server lesson message decodes to the activity, with its id, type and category as the mapper reads them. */
@RunWith(AppTestRunner::class)
class ActivityDecoderTest {

    @Test
    @OptIn(ExperimentalUnsignedTypes::class)
    fun encodedActivityDecodesWithIdTypeAndCategory() {
        // The question is nested under content.comprehension, so the round trip also has to carry
        // a nested message intact.
        val question = MultiChoiceQuestion.Builder()
            .text("What comes after seven?")
            .answer(listOf(MultiChoiceQuestion.Answer.Builder().text("Eight").checked(true).build()))
            .build()
        val sent = Activity.Builder()
            .id(-2L)
            .type(ActivityType.Enum.MULTI_CHOICE_QUESTION_3)
            .category(ActivityCategory.Enum.LEVEL_TEST)
            .content(Activity.Content.Builder()
                .comprehension(PBCompActivity.Builder().multi_choice_question(question).build()).build())
            .build()
        // The message goes to bytes, then to Base64 text with Base64.DEFAULT, which is the form
        // decodeActivity takes as input.
        val got = ActivityDecoder.decodeActivity(Base64.encodeToString(Activity.ADAPTER.encode(sent), Base64.DEFAULT))

        // Comparing whole messages checks that decoding drops or changes none of the sent fields.
        assertEquals(sent, got)
        // Read as an unsigned 64-bit number, the id -2L is 2^64 − 2 = 18446744073709551614, so
        // getIdString must format the id as unsigned and not as the signed Long.
        assertEquals("18446744073709551614", got.getIdString())
        assertEquals(ActivityType.Enum.MULTI_CHOICE_QUESTION_3.value, got.getActivityTypeValue())
        assertEquals(ActivityCategory.Enum.LEVEL_TEST.value, got.getCategoryValue())
    }

    @Test
    fun presentationKindDecidesTheType() {
        val video = Activity.Builder()
            .type(ActivityType.Enum.MULTI_CHOICE_QUESTION_3)
            .content(Activity.Content.Builder()
                .presentation(PBPreActivity.Builder().kind(PBPreActivity.Kind.VIDEO).build()).build())
            .build()
        // The declared type is MULTI_CHOICE_QUESTION_3, yet the presentation kind VIDEO decides
        // the result: getActivityTypeValue reports PRES_VIDEO.
        assertEquals(ActivityType.Enum.PRES_VIDEO.value, video.getActivityTypeValue())
        // With no category set, getCategoryValue gives 0 rather than failing.
        assertEquals(0, Activity.Builder().build().getCategoryValue())
    }
}
