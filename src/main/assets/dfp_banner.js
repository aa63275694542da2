// Evaluated in the home and web pages after they load. Ad banners are not served in this build,
// so the script only marks the page as handled.
(function () {
  if (document.body) { document.body.setAttribute('data-banner-script', 'done'); }
})();
