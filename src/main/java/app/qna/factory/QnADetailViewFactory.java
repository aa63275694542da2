/*
 * Creates the question-and-answer detail views, each bound to the given fragment and inflated from
 * its own fixed layout resource. createView maps an integer type code to one of five views. The
 * child question, child answer and question creators are private, so they are reachable only
 * through it. The footer, header and like/dislike creators are public. The like/dislike view has
 * no type code, so createView never returns it.
 */
package app.qna.factory;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnABaseView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailChildAnswerView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailChildQuestionView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailFooterView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailHeaderView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailLikeDislikeView;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.view.QnADetailQuestionView;

/**
 * Declared abstract and holding only static methods, so it is used without an instance.
 */
public abstract class QnADetailViewFactory {

    private static QnADetailChildAnswerView createChildAnswerView(QnADetailFragment fragment) {
        return new QnADetailChildAnswerView(fragment, R.layout.qna_detail_child_answer_view);
    }

    private static QnADetailChildQuestionView createChildQuestionView(QnADetailFragment fragment) {
        return new QnADetailChildQuestionView(fragment, R.layout.qna_detail_child_question_view);
    }

    public static QnADetailFooterView createFooterView(QnADetailFragment fragment) {
        return new QnADetailFooterView(fragment, R.layout.qna_detail_footer_layout);
    }

    public static QnADetailHeaderView createHeaderView(QnADetailFragment fragment) {
        return new QnADetailHeaderView(fragment, R.layout.qna_detail_header_layout);
    }

    public static QnADetailLikeDislikeView createLikeDislikeView(QnADetailFragment fragment) {
        return new QnADetailLikeDislikeView(fragment, R.layout.qna_detail_child_like_dislike);
    }

    private static QnADetailQuestionView createQuestionView(QnADetailFragment fragment) {
        return new QnADetailQuestionView(fragment, R.layout.qna_detail_question_list_item);
    }

    /**
     * Codes map 1 to child question, 2 to child answer, 3 to question, 4 to footer and 5 to
     * header. Any other code, such as 0 or 6, returns null, so callers must handle a null result.
     */
    public static QnABaseView createView(QnADetailFragment fragment, int type) {
        switch (type) {
            case 1:
                return createChildQuestionView(fragment);
            case 2:
                return createChildAnswerView(fragment);
            case 3:
                return createQuestionView(fragment);
            case 4:
                return createFooterView(fragment);
            case 5:
                return createHeaderView(fragment);
            default:
                return null;
        }
    }
}
