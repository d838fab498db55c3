package com.edmodo.network

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.network.http.Body
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.Cache
import com.edmodo.network.http.Download
import com.edmodo.network.http.DownloadInto
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.HeaderResult
import com.edmodo.network.http.Multipart
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Progress
import com.edmodo.network.http.Query
import com.edmodo.network.http.QueryMap
import com.edmodo.network.http.Url
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The service proxies of ServiceFactory against a server on a loopback port: how a call becomes a
 * request, and how the reply becomes the result or the error.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceFactoryTest {

    data class Course(val id: Long, val courseName: String?)

    @HeaderResult(names = ["X-Total-Count"])
    data class CoursePage(val data: List<Course>?, val xTotalCount: Int?)

    data class CachedCourse(val id: Long, val courseName: String?) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeString(courseName)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CachedCourse> {
                override fun createFromParcel(source: Parcel) = CachedCourse(source.readLong(), source.readString())
                override fun newArray(size: Int) = arrayOfNulls<CachedCourse>(size)
            }
        }
    }

    interface CourseService {
        @GET("/groups/{groupId}/courses")
        fun getCourses(
            @Path groupId: Long,
            @Query perPage: Int?,
            @QueryMap filter: Map<String, Any?>?,
            @Query("q") search: String? = null
        ): CoursePage

        @POST("courses")
        @BodyFieldPrefix("course.")
        fun createCourse(
            @BodyField courseName: String,
            @BodyField subject: String?,
            @BodyField("meta.level") level: Int
        ): Course

        @BodyFieldAcceptNull
        @PUT("/courses/{id}")
        fun resetCode(@Path("id") id: Long, @BodyField code: String? = null): Course

        @Guest
        @GET("/courses/{id}")
        fun getCourse(@Path id: Long): Course

        @Cache(timeout = 60_000)
        @GET("/courses/{id}")
        fun getCachedCourse(@Path id: Long): CachedCourse?

        @Multipart
        @POST
        fun upload(
            @Url url: String,
            @Body payload: Map<String, String>,
            @BodyField file: Uri,
            @Progress listener: OnProgressListener?
        ): String

        @Download
        @GET
        fun download(@Url url: String, @DownloadInto file: File, @Progress listener: OnProgressListener?)
    }

    class Recorded(val method: String, val uri: String, val headers: Map<String, String>, val body: ByteArray)

    private class Reply(val code: Int, val body: ByteArray, val headers: Map<String, String> = emptyMap())

    /**
     * The proxy of an interface is made once per process with its first handler, so this handler
     * reads the server and the sign-in state of the running test.
     */
    object Handler : ServiceHandler {
        var server = ""
        var token: String? = null
        var loggedIn = true
        override val baseUrl: String get() = server
        override val bareToken: String? get() = token
        override fun checkAndRefreshBareToken() = loggedIn
    }

    private lateinit var httpServer: HttpServer
    private val requests = CopyOnWriteArrayList<Recorded>()
    private val replies = mutableMapOf<String, Reply>()
    private val service get() = ServiceFactory.getOrCreate(CourseService::class.java, Handler)

    @Before
    fun startServer() {
        httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        httpServer.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes()
            requests += Recorded(
                exchange.requestMethod, exchange.requestURI.toString(),
                exchange.requestHeaders.mapValues { it.value.joinToString(",") }.mapKeys { it.key.lowercase() },
                body
            )
            val reply = replies[exchange.requestURI.path] ?: Reply(404, "{}".toByteArray())
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            exchange.responseBody.use { it.write(reply.body) }
        }
        httpServer.start()
        Handler.server = "http://127.0.0.1:${httpServer.address.port}"
        Handler.token = "abc"
        Handler.loggedIn = true
    }

    @After
    fun stopServer() {
        httpServer.stop(0)
    }

    private fun reply(path: String, code: Int, body: String, headers: Map<String, String> = emptyMap()) {
        replies[path] = Reply(code, body.toByteArray(), headers)
    }

    /** Service calls are refused on the main thread, which is the test's thread under Robolectric. */
    private fun <T> offMain(call: () -> T): T {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(call).get()
        } catch (e: ExecutionException) {
            throw e.cause!!
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun getBuildsPathQueryAndTokenAndParsesBodyWithHeaders() {
        reply("/groups/7/courses", 200, """[{"id":1,"course_name":"Math"}]""", mapOf("X-Total-Count" to "12"))

        val page = offMain { service.getCourses(7, 20, mapOf("subjects[]" to "a b", "level" to null), "x&y") }

        assertEquals(CoursePage(listOf(Course(1, "Math")), 12), page)
        val request = requests.single()
        assertEquals("GET", request.method)
        assertEquals("/groups/7/courses?per_page=20&q=x%26y&subjects[]=a+b", request.uri)
        assertEquals("Bearer abc", request.headers["authorization"])
        assertEquals("application/json", request.headers["accept"])
    }

    @Test
    fun bodyFieldsNestUnderPrefixAndDropNullsUnlessAccepted() {
        reply("/courses", 200, """{"id":2,"course_name":"Art"}""")
        reply("/courses/3", 200, """{"id":3}""")
        Handler.token = "Bearer xyz"

        assertEquals(Course(2, "Art"), offMain { service.createCourse("Art", null, 4) })
        assertEquals(Course(3, null), offMain { service.resetCode(3) })

        val (create, reset) = requests
        assertEquals("POST", create.method)
        assertEquals("Bearer xyz", create.headers["authorization"])
        assertEquals("""{"course":{"course_name":"Art","meta":{"level":4}}}""", String(create.body))
        assertEquals("PUT", reset.method)
        assertEquals("""{"code":null}""", String(reset.body))
    }

    @Test
    fun failuresThrowTheirExceptions() {
        reply("/courses/5", 422, """{"error":"bad"}""")
        try {
            offMain { service.getCourse(5) }
            fail()
        } catch (e: ServerException) {
            assertEquals(422, e.code)
            assertEquals("""{"error":"bad"}""", e.body)
        }

        // Signed out: only @Guest calls go out.
        Handler.loggedIn = false
        try {
            offMain { service.createCourse("Art", null, 1) }
            fail()
        } catch (e: NeedLoginException) {
        }
        reply("/courses/6", 200, """{"id":6}""")
        assertEquals(Course(6, null), offMain { service.getCourse(6) })

        try {
            service.getCourse(6)
            fail()
        } catch (e: WrongThreadException) {
        }
        assertEquals(listOf("/courses/5", "/courses/6"), requests.map { it.uri })
    }

    @Test
    fun cachedCallIsAnsweredFromTheCacheOnceSaved() {
        reply("/courses/8", 200, """{"id":8,"course_name":"Music"}""")
        val cacheOnly = CacheServiceFactory.getOrCreate(CourseService::class.java, object : CacheServiceHandler {})

        assertEquals(CachedCourse(8, "Music"), offMain { service.getCachedCourse(8) })
        // The result is saved in the background.
        val deadline = System.currentTimeMillis() + 5_000
        while (cacheOnly.getCachedCourse(8) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(CachedCourse(8, "Music"), cacheOnly.getCachedCourse(8))

        assertEquals(CachedCourse(8, "Music"), offMain { service.getCachedCourse(8) })
        assertEquals(1, requests.size)
    }

    @Test
    fun multipartUploadSendsFieldsThenFileWithLengthAndProgress() {
        reply("/upload", 201, "stored")
        val file = File.createTempFile("photo", ".txt").apply { writeText("hello file") }
        val progress = mutableListOf<Pair<Long, Long>>()

        val result = offMain {
            service.upload("${Handler.server}/upload", mapOf("key" to "k1"), Uri.fromFile(file)) { length, total ->
                progress += length to total
            }
        }

        assertEquals("stored", result)
        val request = requests.single()
        val body = String(request.body)
        assertTrue(request.headers["content-type"]!!.startsWith("multipart/form-data"))
        assertEquals(request.body.size.toString(), request.headers["content-length"])
        val field = body.indexOf("name=\"key\"\r\nContent-Length: 2\r\n\r\nk1")
        val filePart = body.indexOf("name=\"file\"; filename=\"${file.name}\"")
        assertTrue(field in 0 until filePart)
        assertTrue(body.contains("Content-Type: text/plain\r\nContent-Length: 10\r\n\r\nhello file"))
        assertEquals(request.body.size.toLong() to request.body.size.toLong(), progress.last())
    }

    @Test
    fun downloadWritesTheBodyIntoTheFile() {
        val content = ByteArray(100_000) { (it % 251).toByte() }
        replies["/files/a.bin"] = Reply(200, content)
        val target = File(File.createTempFile("download", "").apply { delete() }, "a.bin")
        var last: Pair<Long, Long>? = null

        offMain { service.download("${Handler.server}/files/a.bin", target) { length, total -> last = length to total } }

        assertArrayEquals(content, target.readBytes())
        assertEquals(100_000L to 100_000L, last)

        reply("/files/gone.bin", 404, "missing")
        try {
            offMain { service.download("${Handler.server}/files/gone.bin", File(target.parentFile, "gone.bin"), null) }
            fail()
        } catch (e: ServerException) {
            assertEquals(404, e.code)
        }
        assertNotNull(target.parentFile)
        assertTrue(!File(target.parentFile, "gone.bin").exists())
    }
}
