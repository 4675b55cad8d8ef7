package base

import androidx.appcompat.app.AppCompatActivity

/**
 * アプリの Activity の基底クラス
 */
open class BaseActivity : AppCompatActivity()
