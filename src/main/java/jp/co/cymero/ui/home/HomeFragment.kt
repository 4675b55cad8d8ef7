package jp.co.cymero.ui.home

import androidx.fragment.app.Fragment
import jp.dreambrain.adiorama.R

/**
 * ホーム画面。メイン画面のボトムナビゲーションの最初のタブです。
 */
class HomeFragment : Fragment(R.layout.fragment_home)
