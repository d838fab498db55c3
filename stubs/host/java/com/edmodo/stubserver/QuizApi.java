/*
 * The stand-in API server's (see ApiServer) quizzes: quiz contents (the questions, kept in the
 * Store table "quiz_contents" as the app's QuizContent JSON plus creator_id), assigning one as a
 * quiz, a student taking it (a submission and an answer per question, graded when the quiz is
 * turned in: choices, true/false, matching and blanks by the key, short answers by the teacher)
 * and the submissions a teacher sees. Each new teacher's library starts with the quizzes of the
 * data file's "teacher_library_quizzes" (as the real server holds those a teacher made elsewhere).
 */
package com.edmodo.stubserver;

import com.edmodo.stubserver.ApiServer.ApiError;
import com.edmodo.stubserver.ApiServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.edmodo.stubserver.TodoApi.iso;
import static com.edmodo.stubserver.TodoApi.map;
import static com.edmodo.stubserver.TodoApi.num;
import static com.edmodo.stubserver.TodoApi.time;
import static com.edmodo.stubserver.TodoApi.user;

@SuppressWarnings("unchecked")
public final class QuizApi {

    private QuizApi() {
    }

    static void register(ApiServer s) {
        s.route("GET", "/quiz_contents/{id}", call -> {
            Store.User user = call.user();
            Map<String, Object> content = call.store.table("quiz_contents").get(call.longParam("id"));
            boolean assigned = false;
            for (Map<String, Object> quiz : call.store.table("quizzes").values()) {
                assigned |= num(quiz.get("quiz_content_id")) == call.longParam("id") && TodoApi.canSee(call.store, "quiz", quiz, user);
            }
            if (content == null || (num(content.get("creator_id")) != user.id && !assigned)) throw new ApiError(404, "Quiz not found");
            return contentJson(call.store, content);
        });
        s.route("POST", "/quizzes", QuizApi::create);
        s.route("GET", "/quizzes/{id}", call -> quizJson(call.store, visible(call, call.longParam("id")), call.user()));
        s.route("PUT", "/quizzes/{id}", call -> {
            Map<String, Object> quiz = visible(call, call.longParam("id"));
            if (!TodoApi.canGrade(call.store, quiz, call.user())) throw new ApiError(403, "Only the class's teachers can do this");
            if (call.body.get("reviewed") != null) quiz.put("reviewed", call.body.get("reviewed"));
            return quizJson(call.store, quiz, call.user());
        });

        s.route("POST", "/quiz_submissions", QuizApi::start);
        s.route("PUT", "/quiz_submissions/{id}", call -> {
            Map<String, Object> submission = call.store.table("quiz_submissions").get(call.longParam("id"));
            if (submission == null || num(submission.get("creator_id")) != call.user().id) throw new ApiError(404, "Submission not found");
            if (!"running".equals(submission.get("status"))) throw new ApiError(422, "The quiz has already been submitted");
            if ("finished".equals(call.param("status"))) turnIn(call.store, submission);
            return submissionJson(call.store, submission);
        });
        s.route("GET", "/quiz_submissions", call -> {
            Store.User user = call.user();
            Map<String, Object> quiz = visible(call, call.longParam("quiz_ids"));
            boolean grader = TodoApi.canGrade(call.store, quiz, user);
            List<Long> users = call.param("user_ids") == null ? null : TodoApi.ids(List.of(call.param("user_ids").split(",")));
            String group = call.param("group_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> submission : call.store.table("quiz_submissions").values()) {
                long by = num(submission.get("creator_id"));
                if (num(submission.get("quiz_id")) != num(quiz.get("id")) || (!grader && by != user.id)
                        || (users != null && !users.contains(by))
                        || (group != null && !GroupApi.isMember(call.store, Long.parseLong(group), by))) {
                    continue;
                }
                list.add(submissionJson(call.store, submission));
            }
            return GroupApi.page(call, list, 10);
        });

        s.route("POST", "/quiz_user_answers", call -> {
            Store.User user = call.user();
            long quizId = num(call.body.get("quiz_id"));
            Map<String, Object> submission = submission(call.store, quizId, user.id);
            if (submission == null || !"running".equals(submission.get("status"))) throw new ApiError(422, "The quiz is not being taken");
            Map<String, Object> question = question(call.store, quizId, num(call.body.get("quiz_question_id")));
            if (question == null) throw new ApiError(404, "Question not found");
            long id = call.store.nextId();
            Map<String, Object> answer = map("id", id, "quiz_id", quizId, "quiz_question_id", question.get("id"),
                    "creator_id", user.id, "status", "ungraded");
            putAnswer(answer, call.body);
            call.store.table("quiz_user_answers").put(id, answer);
            return answerJson(call.store, answer);
        });
        s.route("PUT", "/quiz_user_answers/{id}", call -> {
            Store.User user = call.user();
            Map<String, Object> answer = call.store.table("quiz_user_answers").get(call.longParam("id"));
            if (answer == null) throw new ApiError(404, "Answer not found");
            long quizId = num(answer.get("quiz_id"));
            if (num(answer.get("creator_id")) == user.id) {
                if (!"running".equals(submission(call.store, quizId, user.id).get("status"))) throw new ApiError(422, "The quiz has already been submitted");
                putAnswer(answer, call.body);
            } else if (TodoApi.canGrade(call.store, visible(call, quizId), user)) {
                // The teacher grades an answer (a short answer, or overrides the key).
                double points = Double.parseDouble(String.valueOf(call.body.get("points")));
                if (points < 0 || points > points(question(call.store, quizId, num(answer.get("quiz_question_id"))))) {
                    throw new ApiError(422, "Points are out of range");
                }
                answer.put("status", call.body.get("status"));
                answer.put("points", points);
                regrade(call.store, submission(call.store, quizId, num(answer.get("creator_id"))));
            } else {
                throw new ApiError(404, "Answer not found");
            }
            return answerJson(call.store, answer);
        });
        s.route("GET", "/quiz_user_answers", call -> {
            Store.User user = call.user();
            long quizId = call.longParam("quiz_id");
            long creatorId = call.longParam("creator_id");
            if (creatorId != user.id && !TodoApi.canGrade(call.store, visible(call, quizId), user)) throw new ApiError(404, "Not found");
            String questionId = call.param("quiz_question_id");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> answer : call.store.table("quiz_user_answers").values()) {
                if (num(answer.get("quiz_id")) == quizId && num(answer.get("creator_id")) == creatorId
                        && (questionId == null || num(answer.get("quiz_question_id")) == Long.parseLong(questionId))) {
                    list.add(answerJson(call.store, answer));
                }
            }
            return GroupApi.page(call, list, 10);
        });
    }

    // region quizzes

    private static Object create(Call call) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> content = call.store.table("quiz_contents").get(num(call.body.get("quiz_content_id")));
        if (content == null || num(content.get("creator_id")) != user.id) throw new ApiError(404, "Quiz not found");
        Long dueAt = time(call.body.get("due_at"));
        if (dueAt == null) throw new ApiError(422, "Due date can't be blank");
        Map<String, Object> recipients = TodoApi.recipientIds(call.body.get("recipients"));
        if (((List<Long>) recipients.get("groups")).isEmpty() && ((List<Long>) recipients.get("users")).isEmpty()) {
            throw new ApiError(422, "Recipients can't be blank");
        }
        Map<String, Object> quiz = assign(call.store, user, num(content.get("id")), dueAt, recipients);
        // The composer sends the time of the tap for "Send now": only a later time schedules the quiz.
        Long postAt = time(call.body.get("post_at"));
        quiz.put("post_at", postAt != null && postAt > System.currentTimeMillis() ? postAt : null);
        quiz.put("time_limit", num(call.body.get("time_limit")));
        quiz.put("lock_after_due", Boolean.TRUE.equals(call.body.get("lock_after_due_at")));
        quiz.put("save_to_gradebook", Boolean.TRUE.equals(call.body.get("save_to_gradebook")));
        quiz.put("random_order", Boolean.TRUE.equals(call.body.get("randomize_answers")));
        quiz.put("show_results", Boolean.TRUE.equals(call.body.get("detailed_results")));
        quiz.put("show_score", !Boolean.TRUE.equals(call.body.get("score_hidden")));
        return quizJson(call.store, quiz, user);
    }

    /** Adds a quiz content (the app's QuizContent JSON keys: title, questions ...) made by a teacher; for tests' seeding. */
    public static Map<String, Object> addContent(Store store, Store.User creator, String title, List<Map<String, Object>> questions) {
        long id = store.nextId();
        Map<String, Object> content = map("id", id, "title", title, "description", "", "time_limit", 0, "random_order", false,
                "questions", questions, "creator_id", creator.id, "created_at", iso(System.currentTimeMillis()));
        store.table("quiz_contents").put(id, content);
        return content;
    }

    /** Copies each quiz of the data file's "teacher_library_quizzes" into a new teacher's library. */
    static void addLibraryQuizzes(Store store, Store.User teacher) {
        for (Map<String, Object> quiz : store.table("teacher_library_quizzes").values()) {
            Map<String, Object> content = addContent(store, teacher, (String) quiz.get("title"), (List<Map<String, Object>>) quiz.get("questions"));
            content.put("description", quiz.get("description"));
            content.put("time_limit", quiz.get("time_limit")); // seconds, as the quiz-taking screen counts them
            LibraryApi.addItem(store, teacher, "quiz_content", (String) quiz.get("title"), null, contentJson(store, content));
        }
    }

    /** Assigns a quiz content (and posts it) to the recipients ({groups: [ids], users: [ids]}); also for tests' seeding. */
    public static Map<String, Object> assign(Store store, Store.User creator, long contentId, long dueAt, Map<String, Object> recipients) {
        long id = store.nextId();
        Map<String, Object> quiz = map("id", id, "quiz_content_id", contentId, "due_at", dueAt, "post_at", null, "time_limit", 0L,
                "lock_after_due", false, "save_to_gradebook", true, "random_order", false, "show_results", true, "show_score", true,
                "recipients", recipients, "creator_id", creator.id, "created_at", System.currentTimeMillis(), "reviewed", false);
        store.table("quizzes").put(id, quiz);
        TodoApi.addPost(store, "quiz", quiz);
        return quiz;
    }

    private static Map<String, Object> visible(Call call, long id) throws ApiError {
        Map<String, Object> quiz = call.store.table("quizzes").get(id);
        if (quiz == null || !TodoApi.canSee(call.store, "quiz", quiz, call.user())) throw new ApiError(403, "You can't see this quiz");
        return quiz;
    }

    private static boolean isLocked(Map<String, Object> quiz) {
        Long dueAt = time(quiz.get("due_at"));
        return Boolean.TRUE.equals(quiz.get("lock_after_due")) && dueAt != null && dueAt < System.currentTimeMillis();
    }

    static Map<String, Object> quizJson(Store store, Map<String, Object> quiz, Store.User viewer) {
        long id = num(quiz.get("id"));
        int turnedIn = 0;
        for (Map<String, Object> s : store.table("quiz_submissions").values()) {
            if (num(s.get("quiz_id")) == id && s.get("submitted_at") != null) turnedIn++;
        }
        Map<String, Object> json = map("id", id, "due_at", iso(quiz.get("due_at")), "time_limit", quiz.get("time_limit"),
                "random_order", quiz.get("random_order"), "auto_grade", true, "save_to_gradebook", quiz.get("save_to_gradebook"),
                "show_results", quiz.get("show_results"), "show_score", quiz.get("show_score"), "locked", isLocked(quiz),
                "lock_after_due", quiz.get("lock_after_due"), "post_at", iso(quiz.get("post_at")), "turned_in_count", turnedIn,
                "quiz_content", contentJson(store, store.table("quiz_contents").get(num(quiz.get("quiz_content_id")))),
                "creator", user(store, num(quiz.get("creator_id"))), "recipients", TodoApi.recipients(store, quiz),
                "created_at", iso(quiz.get("created_at")));
        return json;
    }

    /** The QuizContent JSON of a record (also for tests). */
    public static Map<String, Object> contentJson(Store store, Map<String, Object> content) {
        Map<String, Object> json = new LinkedHashMap<>(content);
        json.remove("creator_id");
        List<Map<String, Object>> questions = (List<Map<String, Object>>) content.get("questions");
        double total = 0;
        for (Map<String, Object> q : questions) total += points(q);
        json.put("num_questions", questions.size());
        json.put("total_points", (int) total);
        json.put("creator", user(store, num(content.get("creator_id"))));
        return json;
    }

    private static Map<String, Object> question(Store store, long quizId, long questionId) {
        Map<String, Object> quiz = store.table("quizzes").get(quizId);
        Map<String, Object> content = quiz == null ? null : store.table("quiz_contents").get(num(quiz.get("quiz_content_id")));
        if (content == null) return null;
        for (Map<String, Object> q : (List<Map<String, Object>>) content.get("questions")) {
            if (num(q.get("id")) == questionId) return q;
        }
        return null;
    }

    /** A question's worth: the points of its first answer, as the app reads it. */
    private static double points(Map<String, Object> question) {
        List<Map<String, Object>> answers = (List<Map<String, Object>>) question.get("answers");
        return answers == null || answers.isEmpty() ? 0 : Double.parseDouble(String.valueOf(answers.get(0).getOrDefault("points", 0)));
    }

    // endregion

    // region taking

    private static Object start(Call call) throws ApiError {
        Store.User user = call.user();
        Map<String, Object> quiz = visible(call, num(call.body.get("quiz_id")));
        if (!TodoApi.assignees(call.store, quiz).contains(user.id)) throw new ApiError(403, "This quiz isn't assigned to you");
        if (isLocked(quiz)) throw new ApiError(422, "The quiz is past due");
        if (submission(call.store, num(quiz.get("id")), user.id) != null) throw new ApiError(422, "The quiz has already been started");
        long id = call.store.nextId();
        Map<String, Object> submission = map("id", id, "quiz_id", quiz.get("id"), "creator_id", user.id,
                "status", "running", "started_at", System.currentTimeMillis());
        call.store.table("quiz_submissions").put(id, submission);
        return submissionJson(call.store, submission);
    }

    /** A student takes a quiz and turns it in: answers by question id ({answer_id | text | choices}); for tests' seeding. */
    public static Map<String, Object> turnIn(Store store, long quizId, Store.User student, Map<Long, Map<String, Object>> answers) {
        long id = store.nextId();
        Map<String, Object> submission = map("id", id, "quiz_id", quizId, "creator_id", student.id,
                "status", "running", "started_at", System.currentTimeMillis());
        store.table("quiz_submissions").put(id, submission);
        answers.forEach((questionId, body) -> {
            long answerId = store.nextId();
            Map<String, Object> answer = map("id", answerId, "quiz_id", quizId, "quiz_question_id", questionId,
                    "creator_id", student.id, "status", "ungraded");
            putAnswer(answer, body);
            store.table("quiz_user_answers").put(answerId, answer);
        });
        turnIn(store, submission);
        return submission;
    }

    /** A student's submission of a quiz (also for tests), or null. */
    public static Map<String, Object> submission(Store store, long quizId, long userId) {
        for (Map<String, Object> s : store.table("quiz_submissions").values()) {
            if (num(s.get("quiz_id")) == quizId && num(s.get("creator_id")) == userId) return s;
        }
        return null;
    }

    static Map<String, Object> submissionJson(Store store, Map<String, Object> submission) {
        if (submission == null) return null;
        return map("id", submission.get("id"), "quiz_id", submission.get("quiz_id"), "status", submission.get("status"),
                "score", submission.getOrDefault("score", 0), "total_points", submission.getOrDefault("total_points", 0),
                "num_graded_questions", submission.getOrDefault("num_graded_questions", 0),
                "num_correct_answers", submission.getOrDefault("num_correct_answers", 0),
                "submitted_at", iso(submission.get("submitted_at")), "started_at", iso(submission.get("started_at")),
                "finished_at", iso(submission.get("submitted_at")), "creator", user(store, num(submission.get("creator_id"))));
    }

    private static void putAnswer(Map<String, Object> answer, Map<String, Object> body) {
        answer.put("answer_id", body.get("answer_id"));
        answer.put("text", body.get("text"));
        answer.put("choices", body.get("choices") instanceof String ? List.of(((String) body.get("choices")).split(",")) : body.get("choices"));
    }

    /** Turns a quiz in: each answer is graded by the key, short answers wait for the teacher. */
    private static void turnIn(Store store, Map<String, Object> submission) {
        long quizId = num(submission.get("quiz_id"));
        for (Map<String, Object> answer : store.table("quiz_user_answers").values()) {
            if (num(answer.get("quiz_id")) != quizId || num(answer.get("creator_id")) != num(submission.get("creator_id"))) continue;
            Map<String, Object> question = question(store, quizId, num(answer.get("quiz_question_id")));
            Boolean correct = isCorrect(question, answer);
            if (correct != null) {
                answer.put("status", correct ? "correct" : "incorrect");
                answer.put("points", correct ? points(question) : 0.0);
            }
        }
        submission.put("submitted_at", System.currentTimeMillis());
        regrade(store, submission);
    }

    /** Whether an answer matches the key, or null when a teacher must grade it (a short answer). */
    private static Boolean isCorrect(Map<String, Object> question, Map<String, Object> answer) {
        List<Map<String, Object>> key = (List<Map<String, Object>>) question.get("answers");
        List<Object> choices = (List<Object>) answer.get("choices");
        switch (String.valueOf(question.get("question_type"))) {
            case "multi_choice":
            case "true_false":
                for (Map<String, Object> a : key) {
                    if (String.valueOf(a.get("id")).equals(String.valueOf(answer.get("answer_id")))) return Boolean.TRUE.equals(a.get("is_correct"));
                }
                return false;
            case "multi_answer":
                if (choices == null || choices.size() != key.size()) return false;
                for (int i = 0; i < key.size(); i++) {
                    if (Boolean.parseBoolean(String.valueOf(choices.get(i))) != Boolean.TRUE.equals(key.get(i).get("is_correct"))) return false;
                }
                return true;
            case "matching":
            case "fill_in_blank":
                List<Object> right = (List<Object>) key.get(0).get("choices");
                if (choices == null || choices.size() != right.size()) return false;
                for (int i = 0; i < right.size(); i++) {
                    if (!String.valueOf(right.get(i)).trim().equalsIgnoreCase(String.valueOf(choices.get(i)).trim())) return false;
                }
                return true;
            default:
                return null;
        }
    }

    /** Sums a turned-in submission's answers: graded once no answer waits for the teacher. */
    private static void regrade(Store store, Map<String, Object> submission) {
        if (submission.get("submitted_at") == null) return;
        long quizId = num(submission.get("quiz_id"));
        Map<String, Object> content = store.table("quiz_contents").get(num(store.table("quizzes").get(quizId).get("quiz_content_id")));
        List<Map<String, Object>> questions = (List<Map<String, Object>>) content.get("questions");
        double score = 0;
        double total = 0;
        int graded = 0;
        int correct = 0;
        for (Map<String, Object> question : questions) {
            total += points(question);
            for (Map<String, Object> answer : store.table("quiz_user_answers").values()) {
                if (num(answer.get("quiz_id")) == quizId && num(answer.get("creator_id")) == num(submission.get("creator_id"))
                        && num(answer.get("quiz_question_id")) == num(question.get("id")) && !"ungraded".equals(answer.get("status"))) {
                    score += Double.parseDouble(String.valueOf(answer.get("points")));
                    graded++;
                    if ("correct".equals(answer.get("status"))) correct++;
                }
            }
        }
        // Unanswered questions count as graded (no points).
        int answered = 0;
        for (Map<String, Object> answer : store.table("quiz_user_answers").values()) {
            if (num(answer.get("quiz_id")) == quizId && num(answer.get("creator_id")) == num(submission.get("creator_id"))) answered++;
        }
        graded += questions.size() - answered;
        submission.put("score", (int) Math.round(score));
        submission.put("total_points", (int) Math.round(total));
        submission.put("num_graded_questions", graded);
        submission.put("num_correct_answers", correct);
        submission.put("status", graded == questions.size() ? "graded" : "not_graded");
        if (graded == questions.size()) {
            long submitter = num(submission.get("creator_id"));
            Map<String, Object> grade = AssignmentApi.grade(store, "quiz", quizId, submitter);
            if (grade == null) {
                grade = map("id", "quiz:" + quizId + ":" + submitter, "entity_type", "quiz", "entity_id", quizId, "submitter_id", submitter);
                store.table("grades").put((long) String.valueOf(grade.get("id")).hashCode(), grade);
            }
            grade.put("grade_score", String.valueOf((int) Math.round(score)));
            grade.put("grade_total", String.valueOf((int) Math.round(total)));
            grade.put("entity_status", "graded");
            grade.put("graded_at", System.currentTimeMillis());
        }
    }

    private static Map<String, Object> answerJson(Store store, Map<String, Object> answer) {
        long quizId = num(answer.get("quiz_id"));
        Map<String, Object> question = question(store, quizId, num(answer.get("quiz_question_id")));
        Map<String, Object> chosen = map("id", answer.get("answer_id") == null ? null : String.valueOf(answer.get("answer_id")),
                "text", answer.get("text"), "choices", answer.get("choices"), "points", answer.getOrDefault("points", 0),
                "points_total", (int) points(question), "is_correct", "correct".equals(answer.get("status")));
        for (Map<String, Object> a : (List<Map<String, Object>>) question.get("answers")) {
            if (answer.get("answer_id") != null && String.valueOf(a.get("id")).equals(String.valueOf(answer.get("answer_id")))) {
                chosen.put("text", a.get("text"));
            }
        }
        return map("id", answer.get("id"), "quiz_id", quizId, "status", answer.get("status"), "question", question,
                "answer", chosen, "creator", user(store, num(answer.get("creator_id"))));
    }

    // endregion
}
