/*
 * Maps integer view-type codes to new Q&A detail views, each built with the fragment and one fixed
 * layout resource. `createView` dispatches five codes to the matching creator; any other code
 * returns null. The like/dislike view has no code and is only available through its public
 * creator. Every call constructs a fresh view; nothing is cached.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;

public final class QnAViewFactory {
	/**
	 * Codes 1 to 5 accepted by `createView`; each selects one creator in its switch.
	 */
	public static final int QNA_CHILD_QUESTION_VIEW = 1;
	public static final int QNA_CHILD_ANSWER_VIEW = 2;
	public static final int QNA_QUESTION_VIEW = 3;
	public static final int QNA_DETAIL_FOOTER_VIEW = 4;
	public static final int QNA_DETAIL_HEADER_VIEW = 5;


	/**
	 * Returns null for any code outside 1 to 5, such as 0 or 6, so callers must handle a null
	 * view.
	 */
	public static QnABaseView createView(QnADetailFragment fragment,int qnaViewType) {

		QnABaseView qnABaseView = null;
		switch (qnaViewType) {
		
		case QNA_CHILD_QUESTION_VIEW : {
			qnABaseView = createQnADetailChildQuestionView(fragment);
			break;
		}
		case QNA_CHILD_ANSWER_VIEW : {
			qnABaseView=createQnADetailAnswerView(fragment);
			break;
		}
		case QNA_QUESTION_VIEW : {
			qnABaseView=createQnADetailQuestionView(fragment);
			break;
		}
		case QNA_DETAIL_FOOTER_VIEW : {
			qnABaseView=createQnADetailFooterView(fragment);
			break;
		}
		case QNA_DETAIL_HEADER_VIEW : {
			qnABaseView=createQnADetailHeaderView(fragment);
			break;
		}
		}
		return qnABaseView;

	}
	/**
	 * @param fragment
	 * @return QnADetailLikeDislikeView
	 */
	public static QnADetailLikeDislikeView createQnADetailLikeDislikeView(QnADetailFragment fragment) {

		// Not reachable through `createView`; callers construct it directly with the
		// `qna_detail_child_like_dislike` layout.
		QnADetailLikeDislikeView qnADetailLikeDislikeView= new QnADetailLikeDislikeView(fragment, R.layout.qna_detail_child_like_dislike);
		return qnADetailLikeDislikeView;
	}
	/**
	 * @param fragment
	 * @return QnADetailHeaderView
	 */
	public static QnADetailHeaderView createQnADetailHeaderView(QnADetailFragment fragment) {

		// Also reachable through `createView` with `QNA_DETAIL_HEADER_VIEW`.
		QnADetailHeaderView qnADetailHeaderView= new QnADetailHeaderView(fragment, R.layout.qna_detail_header_layout);
		return qnADetailHeaderView;
	}
	/**
	 * @param fragment
	 * @return QnADetailFooterView
	 */
	public static QnADetailFooterView createQnADetailFooterView(QnADetailFragment fragment) {

		// Also reachable through `createView` with `QNA_DETAIL_FOOTER_VIEW`.
		QnADetailFooterView qnADetailFooterView= new QnADetailFooterView(fragment, R.layout.qna_detail_footer_layout);
		return qnADetailFooterView;
	}
	/**
	 * @param fragment
	 * @return QnADetailChildQuestionView
	 */
	private static QnADetailChildQuestionView createQnADetailChildQuestionView(QnADetailFragment fragment) {

		// Only reachable through `createView` with `QNA_CHILD_QUESTION_VIEW`.
		QnADetailChildQuestionView qnADetailChildHeaderView =
				new QnADetailChildQuestionView(fragment, R.layout.qna_detail_child_question_view);
		return qnADetailChildHeaderView;
	}
	/**
	 * @return QnADetailChildAnswerView
	 */
	private static QnADetailChildAnswerView createQnADetailAnswerView(QnADetailFragment fragment) {

		QnADetailChildAnswerView qnADetailChildView=
				new QnADetailChildAnswerView(fragment, R.layout.qna_detail_child_answer_view);
		return qnADetailChildView;
	}
	/**
	 * @return QnADetailQuestionView
	 */
	private static QnADetailQuestionView createQnADetailQuestionView(QnADetailFragment fragment) {

		QnADetailQuestionView qnAQuestionView = 
				new QnADetailQuestionView(fragment, R.layout.qna_detail_question_list_item);
		return qnAQuestionView;
	}
	

}
