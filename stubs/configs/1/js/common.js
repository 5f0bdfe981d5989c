var bank = {};
bank.ready = 'common';
