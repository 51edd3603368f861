/*
 * Feeds the app's own Moshi instance JSON shaped like server answers and checks how polymorphic
 * fields are resolved through class_name. AuthResult, lists of Result and a schedule's scheduled
 * item each pick a concrete class from that key. Unknown names come back as null. An auth answer
 * with no class_name yields an empty User. An unknown next_action value throws JsonDataException.
 * The last test also checks that a parsed ProductsResponse survives Java serialization.
 */
package com.melrara.android.service.moshi

import com.melrara.android.model.Member
import com.melrara.android.model.User
import com.melrara.android.model.classes.UserReservation
import com.melrara.android.model.products.ProductsResponse
import com.melrara.android.model.registration.NextAction
import com.melrara.android.model.result.AuthResult
import com.melrara.android.model.result.ClubResult
import com.melrara.android.model.result.Result
import com.melrara.android.model.result.StreamResult
import com.melrara.android.model.schedule.UserSchedule
import com.melrara.android.service.ApiManager
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** The app's own Moshi (ApiManager.defaultMoshi) reading JSON shaped as the server sends it. */
@RunWith(RobolectricTestRunner::class)
class MoshiAdaptersTest {

    private val moshi = ApiManager.defaultMoshi

    /**
     * Parses as the AuthResult base type, so the class of the returned object shows which subtype
     * class_name selected.
     */
    private fun auth(json: String) = moshi.adapter(AuthResult::class.java).fromJson(json)

    @Test
    fun `an auth answer becomes a User or a Member by its class_name`() {
        val user = auth(
            """{"class_name":"user","id":"7","first_name":"Ann","last_name":"Lee","is_setup":true,
               "next_action":"go_screen","member":{"customer_number":"24000001","is_active":false}}"""
        ) as User
        // fullName joins the first and last name with a space.
        assertEquals("Ann Lee", user.fullName)
        assertEquals(NextAction.GO_SCREEN, user.nextAction)
        assertEquals("24000001", user.member?.customerNumber)
        // is_setup maps to isSetUp, and a member with is_active false makes hasExpiredMembership
        // true.
        assertTrue(user.isSetUp && user.hasExpiredMembership())

        // Both user and Member are accepted, in the casing written here.
        val member = auth("""{"class_name":"Member","customer_number":"24000002"}""") as Member
        assertEquals("24000002", member.customerNumber)
    }

    @Test
    fun `an empty auth answer is an empty user, an unknown one is nothing`() {
        // An answer with no class_name still makes a User, equal to a default-constructed one.
        assertEquals(User(), auth("{}"))
        // An unlisted class_name gives null instead of throwing.
        assertNull(auth("""{"class_name":"guest","id":"1"}"""))
    }

    @Test
    fun `an unknown next action is rejected`() {
        assertThrows(JsonDataException::class.java) {
            auth("""{"class_name":"user","next_action":"fly_away"}""")
        }
    }

    @Test
    fun `search results take the class their class_name names, unknown ones are dropped to null`() {
        // The parameterized List of Result type makes Moshi apply the Result adapter to each
        // element.
        val type = Types.newParameterizedType(List::class.java, Result::class.java)
        val results = moshi.adapter<List<Result?>>(type).fromJson(
            """[{"class_name":"Stream","id":"1","name":"Core"},
                {"class_name":"Club","id":"2","name":"Downtown","club_number":120},
                {"class_name":"Podcast","id":"3"}]"""
        )!!
        assertTrue(results[0] is StreamResult)
        assertEquals(Result.ResultType.CLUB, (results[1] as ClubResult).resultType)
        // Podcast is not a known result class, so that element is null while the list keeps all
        // three positions.
        assertNull(results[2])
    }

    @Test
    fun `a schedule entry reads its scheduled item by class_name`() {
        val schedule = moshi.adapter(UserSchedule::class.java).fromJson(
            """{"id":"9","start_int":1700000000000,"scheduled":
                {"class_name":"UserReservation","id":4,"duration":45,"club":{"name":"Downtown"}}}"""
        )!!
        val reservation = schedule.scheduled as UserReservation
        // The reservation's name is built from the nested club's name.
        assertEquals("Club Reservation at Downtown", reservation.name)
        assertEquals(45, reservation.durationInMinutes)

        val unknown = moshi.adapter(UserSchedule::class.java)
            .fromJson("""{"id":"10","scheduled":{"class_name":"PtSession","id":1}}""")!!
        // An unknown scheduled class leaves the field null while the rest of the schedule still
        // parses.
        assertNull(unknown.scheduled)
    }

    @Test
    fun `a products answer with its products can be put in a bundle`() {
        val response = moshi.adapter(ProductsResponse::class.java).fromJson(
            """{"version":"2","products":{"plus_monthly":{"google_ident":"plus.monthly","type":"subs"}}}"""
        )!!
        // Nested product keys land on camel-case properties.
        assertEquals("plus.monthly", response.products?.plusMonthly?.googleIdent)
        // writeObject throws NotSerializableException if any object in the graph is not
        // Serializable, which a Bundle needs for a serializable extra.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(response)
    }
}
