package category

import javax.inject.Inject

import jp.co.cymero.infrastructure.api.json.cms.FoodCategoryJson
import jp.co.cymero.infrastructure.db.Database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The food categories, kept in table `food_category`. */
class CategoryRepository @Inject constructor(private val database: Database) {
    /** Replaces the stored categories with [categories]. */
    suspend fun store(categories: List<FoodCategoryJson>) = withContext(Dispatchers.IO) {
        database.runInTransaction {
            database.foodCategoryDao().deleteAll()
            database.foodCategoryDao().insertAll(categories)
        }
    }

    /** The stored categories in sort order. */
    suspend fun getCategories(): List<Category> = withContext(Dispatchers.IO) {
        database.foodCategoryDao().getAll().map { Category(it.id, it.name, it.imageUrl) }
    }
}
