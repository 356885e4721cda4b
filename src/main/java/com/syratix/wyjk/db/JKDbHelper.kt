/*
 * Reads and updates a local SQLite question bank for practice and exam modes. Each public query
 * chooses its SQL and bind arguments from a PracticeType. The "资格证" subject selects chapters by
 * car type alone, and other subjects select them by car type and course; both use exam_regular
 * rows with area_code 0 to pick chapter ids. Rows are turned into model objects by private Cursor
 * extensions that look up columns by name, and `use` closes each cursor after it is read. Answer
 * state lives in the question table's is_do and do_a columns: upDateData writes them, and the
 * count and undone queries read them.
 */
package com.syratix.wyjk.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.my.httpapi.api.baseUtils.LogUtils
import com.syratix.wyjk.model.Chapter
import com.syratix.wyjk.model.PracticeData
import com.syratix.wyjk.model.PracticeType
import com.syratix.wyjk.model.RecordData
import com.syratix.wyjk.model.dto.ChapterDto
import com.syratix.wyjk.model.dto.ExamRecord
import com.syratix.wyjk.model.dto.ExamRegular
import com.syratix.wyjk.model.dto.PracticeDto
import com.syratix.wyjk.model.dto.RecordDto
import com.syratix.wyjk.model.vo.ExamResult

private const val SHOW_SQL = true

/**
 * Opens the database through SQLiteOpenHelper, so readableDatabase and writableDatabase open the
 * file lazily on first use, and onCreate runs only when the file does not yet exist.
 */
class JKDbHelper constructor(context: Context)
    : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION),
        DBHelper {
    companion object {
        private const val TABLE_QUESTION = "question"
        private const val TABLE_CHAPTER = "chapter"
        private const val TABLE_ERRO = "erro"
        private const val TABLE_EXAM_REGULAR = "exam_regular"
        private const val DB_VERSION = 3
        /**
         * Puts the version into the file name, giving wyjk_new_3.db. Raising DB_VERSION therefore
         * opens a different file, and SQLiteOpenHelper calls onCreate on it rather than onUpgrade.
         */
        private const val DB_NAME = "wyjk_new_$DB_VERSION.db"
        /**
         * Subquery for the chapter ids of one car type and course. It holds two placeholders,
         * bound car type first and course second, and group by yields each chapter id once.
         */
        private const val SQL_IN_CHAPTER = " (select chapter_id  from  $TABLE_EXAM_REGULAR   where car_type=? and course=? and  area_code=0 group by chapter_id)"
        /**
         * Same subquery without the course filter, so it binds only the car type.
         */
        private const val SQL_IN_CHAPTER2 = " (select chapter_id  from  $TABLE_EXAM_REGULAR   where car_type=?  and  area_code=0  group by chapter_id)"
        private const val SQL_COMMON_COND = " where car_type=? and course=? and  area_code=0 group by chapter_id"
        /**
         * Expanded, this reads " where mid in (select chapter_id from exam_regular ...)", matching
         * chapter rows by their mid column.
         */
        private const val SQL_CHAPTERS_WHERE = " where mid in $SQL_IN_CHAPTER"
        private const val SQL_COMMON_COND2 = " where car_type=?  and  area_code=0  group by chapter_id"
        private const val SQL_CHAPTERS_WHERE2 = " where mid in $SQL_IN_CHAPTER2"
        private const val SQL_WHERE_P = " where chapter_id in $SQL_IN_CHAPTER"
        /**
         * Expands to select count(id) from question where chapter_id in (select chapter_id from
         * exam_regular where car_type=? and course=? and area_code=0 group by chapter_id), which
         * needs two arguments.
         */
        private const val SQL_COUNT_P = "select count(id) from $TABLE_QUESTION $SQL_WHERE_P"
        private const val SQL_EERO_P = " where chapter_id in $SQL_IN_CHAPTER"
        private const val SQL_WHERE_P2 = " where chapter_id in $SQL_IN_CHAPTER2"
        private const val SQL_COUNT_P2 = "select count(id) from $TABLE_QUESTION $SQL_WHERE_P2"
        /**
         * countErr reports the is_do=2 rows and countRight the is_do=1 rows, and countComplete
         * counts both. The P2 variants below apply the same filters through the one-argument
         * chapter subquery.
         */
        private const val SQL_COUNT_P_ERR = "select count(id) from $TABLE_QUESTION  $SQL_WHERE_P   and  is_do=2 "
        private const val SQL_COUNT_P_F = "select count(id) from $TABLE_QUESTION  $SQL_WHERE_P   and  (is_do=1  or   is_do=2) "
        private const val SQL_COUNT_P_RIGHT = "select count(id) from $TABLE_QUESTION  $SQL_WHERE_P   and  is_do=1 "
        private const val SQL_COUNT_P2_ERR = "select count(id) from $TABLE_QUESTION  $SQL_WHERE_P2   and  is_do=2 "
        private const val SQL_COUNT_P2_F = "select count(id) from $TABLE_QUESTION  $SQL_WHERE_P2   and  (is_do=1  or   is_do=2) "
        private const val SQL_COUNT_P2_RIGHT = "select count(id) from $TABLE_QUESTION  $SQL_WHERE_P2   and  is_do=1 "
    }


    /**
     * db is nullable in this signature, so table setup is only attempted for a non-null database.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.apply {
            initTable(this)
        }
    }

    /**
     * Builds one SELECT per practice mode and maps every returned row to PracticeData in the order
     * the query returns them. cs must hold exactly as many strings as the chosen SQL has
     * placeholders, in the order those placeholders appear.
     */
    override fun findAllPractice(practiceType: PracticeType): List<PracticeData> {
        val questions: MutableList<PracticeData> = mutableListOf()
        // cs stays null for TYPE_ERROR, whose SQL has no placeholders. There practiceType.sql is
        // spliced directly after "in", so it must already be a parenthesized id list such as (3,
        // 8).
        var cs: Array<String>? = null
        val sql = when (practiceType.type) {
            // questions of one chapter
            PracticeType.TYPE_CHAPTER -> {
                val subjectType = practiceType.subjectType
                // The "资格证" subject filters by chapter id alone. Other subjects also bind the
                // course name as the second argument.
                if (subjectType.title == "资格证") {
                    cs = arrayOf(
                        practiceType.chapterId.toString()
                    )
                    "select * from $TABLE_QUESTION where chapter_id=? "
                } else {
                    cs = arrayOf(
                        practiceType.chapterId.toString(),
                        subjectType.typeName
                    )
                    "select * from $TABLE_QUESTION where chapter_id=? and  course=?"
                }
            }
            // hardest questions only
            PracticeType.TYPE_DIFFICULTY -> {
                val subjectType = practiceType.subjectType

                if (subjectType.title == "资格证") {
                    // Only questions with diff_degree 5 are returned, taken from the chapters the
                    // subquery selects.
                    cs = arrayOf(practiceType.licenseType.typeName)
                    "select * from $TABLE_QUESTION  $SQL_WHERE_P2  and  diff_degree =5"
                } else {
                    cs = arrayOf(practiceType.licenseType.typeName, subjectType.typeName)
                    "select * from $TABLE_QUESTION  $SQL_WHERE_P  and  diff_degree =5"
                }

            }
            // random questions with a fixed limit
            PracticeType.TYPE_EXAM -> {

                val subjectType = practiceType.subjectType
                // The row limit depends on the subject title: "科目一" and "资格证" draw 100 random
                // questions and any other subject draws 50. Fewer come back when the selected
                // chapters hold fewer questions.
                when (subjectType.title) {
                    "科目一" -> {
                        cs = arrayOf(
                            practiceType.licenseType.typeName,
                            subjectType.typeName
                        )
                        "select * from $TABLE_QUESTION $SQL_WHERE_P  Order BY RANDOM()  limit 100 "
                    }
                    "资格证" -> {
                        cs = arrayOf(practiceType.licenseType.typeName)
                        "select * from $TABLE_QUESTION $SQL_WHERE_P2  Order BY RANDOM()  limit 100 "
                    }
                    else -> {
                        cs = arrayOf(
                            practiceType.licenseType.typeName,
                            subjectType.typeName
                        )
                        "select * from $TABLE_QUESTION $SQL_WHERE_P  Order BY RANDOM()  limit 50"
                    }
                }
            }
            // all questions in random order
            PracticeType.TYPE_RANDOM -> {
                val subjectType = practiceType.subjectType
                if (subjectType.title == "资格证") {
                    cs = arrayOf(practiceType.licenseType.typeName)
                    "select * from $TABLE_QUESTION $SQL_WHERE_P2  Order BY RANDOM() "
                } else {
                    cs = arrayOf(practiceType.licenseType.typeName, subjectType.typeName)
                    "select * from $TABLE_QUESTION $SQL_WHERE_P  Order BY RANDOM() "
                }

            }
            // questions from an id list
            PracticeType.TYPE_ERROR -> {
                "select * from question where id in ${practiceType.sql}"

            }
            // questions not answered yet
            PracticeType.TYPE_UNDONE -> {
                val subjectType = practiceType.subjectType
                // Undone means is_do is SQL NULL. Rows that upDateData has written hold a text
                // value in is_do, so they drop out of this result.
                when {
                    subjectType.title == "资格证" -> {
                        cs = arrayOf(
                            practiceType.licenseType.typeName
                        )
                        "select  * from $TABLE_QUESTION $SQL_WHERE_P2 and is_do is null"
                    }
                    else -> {
                        cs = arrayOf(
                            practiceType.licenseType.typeName,
                            subjectType.typeName
                        )
                        "select  * from $TABLE_QUESTION $SQL_WHERE_P and is_do is null"
                    }
                }

            }
            else -> {
                val subjectType = practiceType.subjectType
                // Any other practice type returns every question of the selected chapters, with no
                // ORDER BY.
                if (subjectType.title == "资格证") {
                    cs = arrayOf(practiceType.licenseType.typeName)
                    "select  * from $TABLE_QUESTION $SQL_WHERE_P2"
                } else {
                    cs = arrayOf(practiceType.licenseType.typeName, subjectType.typeName)
                    "select  * from $TABLE_QUESTION $SQL_WHERE_P"
                }
            }
        }
        // use closes the cursor once the loop has read every row, and also when mapping throws.
        readableDatabase.rawQuery(sql, cs)?.use { cursor ->
            while (cursor.moveToNext()) {
                questions.add(PracticeData(cursor.mapPracticeDto()))
            }
        }
        return questions
    }

    override fun findAllRecord(practiceType: PracticeType): List<RecordData> {
        val records: List<RecordData> = mutableListOf()
        return records
    }

    /**
     * Lists the chapters whose mid appears in exam_regular for the current car type and maps mid,
     * title and counts into Chapter.
     */
    override fun findAllChapter(practiceType: PracticeType): List<Chapter> {
        val chapters: MutableList<Chapter> = mutableListOf()
        val subjectType = practiceType.subjectType
        var cs: Array<String>
        val sql = if (subjectType.title == "资格证") {
            cs = arrayOf(practiceType.licenseType.typeName)
            ("select * from " + TABLE_CHAPTER + SQL_CHAPTERS_WHERE2)
        } else {
            // Three arguments are bound here. Car type and course fill the subquery, and the
            // course is bound a second time for the outer "and course=?" on the chapter table.
            cs = arrayOf(
                practiceType.licenseType.typeName,
                subjectType.typeName,
                subjectType.typeName
            )
            ("select * from " + TABLE_CHAPTER + SQL_CHAPTERS_WHERE + " and course=?")

        }

        readableDatabase.rawQuery(sql,cs)?.use { cursor ->
            while (cursor.moveToNext()) {
                val mapChapterDto = cursor.mapChapterDto()
                chapters.add(
                    Chapter(
                        mapChapterDto.id,
                        mapChapterDto.title,
                        mapChapterDto.count
                    )
                )
            }
        }
        return chapters
    }

    /**
     * Returns exam_regular rows for the car type and course with area_code 0. Because the SQL
     * groups by chapter_id, each chapter yields one row, and SQLite fills the non-grouped columns
     * from one row of that group.
     */
    override fun getExamRegulars(practiceType: PracticeType): List<ExamRegular> {
        val examRegulars: MutableList<ExamRegular> = mutableListOf()
        val sql = "select * from $TABLE_EXAM_REGULAR $SQL_COMMON_COND"
        readableDatabase.rawQuery(sql, getCommonArgs(practiceType))
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    examRegulars.add(cursor.mapExamRegularDto())
                }
            }
        return examRegulars
    }

    /**
     * 参数一:  PracticeData 题目数据
     * 参数二:  RecordData 记录数据
     */
    override fun findAllDifficult(practiceType: PracticeType): List<Pair<PracticeData, RecordData>> {
        val data: MutableList<Pair<PracticeData, RecordData>> = mutableListOf()
        // The join leaves out any question that has no tb_record row. It keeps the first 100
        // results ordered by difficulty and then wrong_rate, both descending.
        val sql =
            "select  *  from  $TABLE_QUESTION as q  join  tb_record as r on q.id = r.question_id where q.chapter_id  in  $SQL_IN_CHAPTER order by q.difficulty desc,q.wrong_rate desc limit 0,100"
        readableDatabase.rawQuery(sql, getCommonArgs(practiceType))?.use { cursor ->

            while (cursor.moveToNext()) {
                // Both mappers read the same joined row: the question columns go into PracticeData
                // and the record columns into RecordData.
                data.add(
                    Pair(
                        PracticeData(cursor.mapPracticeDto()),
                        RecordData(cursor.mapRecordDto(), practiceType)
                    )
                )
            }
        }
        return data
    }

    /**
     * Counts the questions in the selected chapters. The "资格证" subject uses SQL_COUNT_P2 with the
     * car type only; other subjects use SQL_COUNT_P with the car type and course.
     */
    override fun countPractice(practiceType: PracticeType): Int {
        val subjectType = practiceType.subjectType
        val sql = if (subjectType.title == "资格证") {
            SQL_COUNT_P2
        } else {
            SQL_COUNT_P
        }

        val tmpCursor = if (subjectType.title == "资格证") {
            readableDatabase.rawQuery(sql, getCommon2Args(practiceType))

        } else {
            readableDatabase.rawQuery(sql, getCommonArgs(practiceType))
        }
        return countCursor(tmpCursor)
    }
    /**
     * Overwrites the answer state of one question by id. Both values are stored as their
     * toString() text, so a null Int is stored as the text null.
     */
    override fun upDateData(id: Int?, isDo: Int?, doA: Int?) {
        val cv = ContentValues(2)
        cv.put("is_do", isDo.toString()) //要修改的字段和内容
        cv.put("do_a", doA.toString()) //要修改的字段和内容
        // Changes every row whose id equals the given value. An id that matches nothing changes no
        // row.
        readableDatabase.update("question", cv, "id=?", arrayOf("$id"))
        LogUtils.e("修改成功")
    }

    /**
     * Counts questions whose is_do is 1 or 2. For example, 30 questions at 1 and 12 at 2 give 42.
     */
    override fun countComplete(practiceType: PracticeType): Int {
        return countAnswered(practiceType, SQL_COUNT_P_F, SQL_COUNT_P2_F)
    }

    override fun countErr(practiceType: PracticeType): Int {
        return countAnswered(practiceType, SQL_COUNT_P_ERR, SQL_COUNT_P2_ERR)
    }

    override fun countRight(practiceType: PracticeType): Int {
        return countAnswered(practiceType, SQL_COUNT_P_RIGHT, SQL_COUNT_P2_RIGHT)
    }

    /**
     * Like countPractice, the "资格证" subject is counted over its chapters without the course:
     * sql2 binds car_type only, sql car_type then course.
     */
    private fun countAnswered(practiceType: PracticeType, sql: String, sql2: String): Int {
        if (practiceType.subjectType.title == "资格证") {
            return countCursor(readableDatabase.rawQuery(sql2, getCommon2Args(practiceType)))
        }
        return countCursor(readableDatabase.rawQuery(sql, getCommonArgs(practiceType)))
    }

    /**
     * Puts the car type, course, current time in milliseconds, exam time, score and a 1 or 0
     * approval flag into ContentValues, using the column names that mapExamRecord reads.
     */
    override fun saveExamRecord(examResult: ExamResult) {
        val cv = ContentValues(6).apply {
            put("car_type", examResult.practiceType.licenseType.typeName)
            put("course", examResult.practiceType.subjectType.typeName)
            put("create_time", System.currentTimeMillis())
            put("exam_time", examResult.time)
            put("score", examResult.score)
            put("approved", if (examResult.isApproved) 1 else 0)
        }
    }

    /**
     * Inserts one row into erro linking a question id to a car type and course. The success log
     * line is written whatever insert returns.
     */
    override fun AddErrData(id: Int?, car_type: String?, course: Int?) {
        val cv = ContentValues(3)
        cv.put("question_id", id) //要修改 的字段 + 内容
        cv.put("car_type", car_type) //要修改 的字段 + 内容
        cv.put("course", course) //要修改 的字段 + 内容
        writableDatabase.insert("erro", null, cv)
        LogUtils.e("插入成功")
    }

    /**
     * Removes every erro row with this question id, so all rows for one id go at once.
     */
    override fun DeteErrData(id: Int?) {
        writableDatabase.delete("erro", "question_id=?", arrayOf("$id"))
        LogUtils.e("删除成功")
    }

    override fun findAllExamRecord(practiceType: PracticeType): List<ExamRecord> {
        val examRecord: MutableList<ExamRecord> = mutableListOf()
        return examRecord
    }


    override fun saveRecord(recordDto: RecordDto?): Boolean {
        recordDto?.apply {

            // Only a questionId above 0 leads to ContentValues for the five per-mode answer
            // columns.
            if (questionId > 0) { //有效记录
                val cv = ContentValues(5).apply {
                    put("order_answer", orderAnswer)
                    put("random_answer", randomAnswer)
                    put("chapter_answer", chapterAnswer)
                    put("difficult_answer", difficultAnswer)
                    put("undone_answer", undoneAnswer)
                }
            }
        }
        return false
    }

    /**
     * Bind order for the two-placeholder subquery: car type, then course.
     */
    private fun getCommonArgs(practiceType: PracticeType): Array<String> {
        return arrayOf(practiceType.licenseType.typeName, practiceType.subjectType.typeName)
    }

    /**
     * Single argument for the car-type-only subquery used by the "资格证" subject.
     */
    private fun getCommon2Args(practiceType: PracticeType): Array<String> {
        return arrayOf(practiceType.licenseType.typeName)
    }


    /**
     * Reads the first column of the first row, and gives 0 for a null cursor or one with no rows.
     * The cursor is closed after.
     */
    private fun countCursor(cursor: Cursor?): Int {
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getInt(0)
            } else {
                0
            }
        } ?: 0
    }


    /**
     * Copies one question row into a PracticeDto by column name. The query must return each of
     * these columns, because a missing name gives index -1.
     */
    private fun Cursor.mapPracticeDto(): PracticeDto =
        PracticeDto().apply {
            questionId = this@mapPracticeDto.getInt(this@mapPracticeDto.getColumnIndex("id"))
            chapterId =
                this@mapPracticeDto.getInt(this@mapPracticeDto.getColumnIndex("chapter_id"))
            question = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("question"))
            mediaUrl =
                this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("media_url"))
            answer =
                this@mapPracticeDto.getInt(this@mapPracticeDto.getColumnIndex("correct_answer"))
            optionA = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("an1"))
            optionB = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("an2"))
            optionC = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("an3"))
            optionD = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("an4"))
            optionType = this@mapPracticeDto.getInt(this@mapPracticeDto.getColumnIndex("type"))
            explain = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("explain"))
            keywords = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("keyword"))
            difficulty =
                this@mapPracticeDto.getInt(this@mapPracticeDto.getColumnIndex("diff_degree"))
            // is_do and do_a are read as text, matching upDateData, which stores them as strings.
            // A SQL NULL comes back as null.
            isDo = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("is_do"))
            doA = this@mapPracticeDto.getString(this@mapPracticeDto.getColumnIndex("do_a"))
        }

    /**
     * Reads the per-mode answers from a row that carries tb_record columns, as the join in
     * findAllDifficult provides.
     */
    private fun Cursor.mapRecordDto(): RecordDto =
        RecordDto().apply {
            questionId = this@mapRecordDto.getInt(this@mapRecordDto.getColumnIndex("question_id"))
            chapterId = this@mapRecordDto.getInt(this@mapRecordDto.getColumnIndex("chapter_id"))
            randomAnswer =
                this@mapRecordDto.getInt(this@mapRecordDto.getColumnIndex("random_answer"))
            orderAnswer = this@mapRecordDto.getInt(this@mapRecordDto.getColumnIndex("order_answer"))
            chapterAnswer =
                this@mapRecordDto.getInt(this@mapRecordDto.getColumnIndex("chapter_answer"))
            difficultAnswer =
                this@mapRecordDto.getInt(this@mapRecordDto.getColumnIndex("difficult_answer"))
            undoneAnswer =
                this@mapRecordDto.getInt(this@mapRecordDto.getColumnIndex("undone_answer"))
        }

    /**
     * Maps a chapter row: mid becomes the id as a long, and counts becomes the question count.
     */
    private fun Cursor.mapChapterDto(): ChapterDto =
        ChapterDto().apply {
            id = this@mapChapterDto.getLong(this@mapChapterDto.getColumnIndex("mid"))
            title = this@mapChapterDto.getString(this@mapChapterDto.getColumnIndex("title"))
            count = this@mapChapterDto.getInt(this@mapChapterDto.getColumnIndex("counts"))
        }

    /**
     * Maps one exam_regular row and copies count and count1 to count3 exactly as stored.
     */
    private fun Cursor.mapExamRegularDto(): ExamRegular = ExamRegular().also {
        it.carType = this.getString(this.getColumnIndex("car_type"))
        it.course = this.getString(this.getColumnIndex("course"))
        it.chapterId = this.getInt(this.getColumnIndex("chapter_id"))
        it.count = this.getInt(this.getColumnIndex("count"))
        it.count1 = this.getInt(this.getColumnIndex("count1"))
        it.count2 = this.getInt(this.getColumnIndex("count2"))
        it.count3 = this.getInt(this.getColumnIndex("count3"))
    }

    private fun Cursor.mapExamRecord() = ExamRecord().also {
        it.carType = this.getString(this.getColumnIndex("car_type"))
        it.course = this.getString(this.getColumnIndex("course"))
        it.createTime = this.getLong(this.getColumnIndex("create_time"))
        it.examTime = this.getInt(this.getColumnIndex("exam_time"))
        it.score = this.getInt(this.getColumnIndex("score"))
        // approved is true only for the stored value 1, the value saveExamRecord puts for an
        // approved result.
        it.isApproved = this.getInt(this.getColumnIndex("approved")) == 1
    }

    private fun initTable(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

}
